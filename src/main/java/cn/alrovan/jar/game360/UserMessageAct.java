package cn.alrovan.jar.game360;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrovan.jar.game360.global.SdkInfo;
import cn.alrovan.jar.game360.global.Tools;
import cn.alrovan.jar.game360.global.TransResponse;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// 用户信息填写界面：银行卡号、身份证号、真实姓名、手机号及短信验证码
public class UserMessageAct extends Activity implements OnClickListener {
    boolean cardBound = false;
	private int confirmButtonId, sendCodeButtonId, agreementLinkId, backLinkId;
	private TextView agreementLink, backLink;
	RelativeLayout authCodeLayout;
	private LinearLayout agreementLayout;
	CheckBox agreementCheckBox;
	String cardNumber = "", phoneNumber = "", idNumber = "", realName = "", extraText = "";
	ProgressDialog progressDialog;
	EditText cardNumberInput, phoneInput, idNumberInput, realNameInput, authCodeInput;
	Button confirmButton, sendCodeButton;
	Tools tools;
	String dialogTitle = "", dialogMessage = "";
	CheckBankCardThread checkThread;
	boolean authCodeReceived = false, needsRetry = false, paying = false;
	SdkInfo requestMessage;
	TransResponse responseMessage;
	private boolean restoredFromSave = false;			// 记录返回时当前页面是否为保存状态
	private SmsObserver smsObserver;
	String smsQuery;
	String[] smsQueryArgs;
	ArrayList errorMessageList;
	
	// 倒计时任务
	Runnable countdownTask = new CountdownRunnable(this);
	
	
// 	Handler用来接收消息, 来发送Runnable
	Handler uiHandler = new UserMessageHandler(this);
    

    /**
	 * 方法说明:提交短信验证码
	 */
	int submitAuthCode(String reqFlag) {
		int response = 0;
		requestMessage.setReqFlag(reqFlag);
		
		// 指令号 190004
		requestMessage.setOpcode("190004");
		String request = buildRequest("opcode", requestMessage.getOpcode(), "reqflag", requestMessage.getReqFlag(),
				"authcode", requestMessage.getAuthCode());
		String result = tools.sendData(this, request);
		if(result.equals("") || result.equals("请求失败!")) {
			return -10;
		}
		
		// 解析返回值
		JSONObject object = null;
		try {
			object = new JSONObject(result);
			responseMessage.setTranResult(object.getString("tranresult"));
    		responseMessage.setResultInfo(object.getString("resultinfo"));
    		if(responseMessage.getTranResult().equals("000000")) {
    			responseMessage.setCvnFlag(object.getString("secondreqflag"));
    		}
    		else if(responseMessage.getTranResult().equals("2P5025")) {
    			responseMessage.setForcedFlag(object.getString("verifyresultflag"));
    			response = -1;
    		}
    		else {
				response = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = -11;
		}
		
		return response;
	}
    
    /**
	 * 方法说明:按键值对生成请求报文
	 */
	private static String buildRequest(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		try {
			for(int i = 0; i + 1 < keysAndValues.length; i += 2) {
				object.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
    
    private void bindListeners() {
		// 服务条款
		agreementLink.setOnClickListener(this);
		
		// 返回
		backLink.setOnClickListener(this);
		
		// 确认
		confirmButton.setOnClickListener(this);
		
		// 发送验证码
		sendCodeButton.setOnClickListener(this);
		
		// 手机号输入框监听
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		
		// 卡号输入框监听
		cardNumberInput.addTextChangedListener(new CardNumberTextWatcher(this));
		
		// 身份证号输入框监听
		idNumberInput.addTextChangedListener(new IdNumberTextWatcher(this));
		
		// 真实姓名输入框监听
		realNameInput.addTextChangedListener(new RealNameTextWatcher(this));
	}

    /**
	 * 方法说明:设置输入框获得焦点
	 * @param field 编号
	 */
	void focusField(int field) {
		switch(field) {
		case 1:
			cardNumberInput.requestFocus();
			break;
		case 2:
			idNumberInput.requestFocus();
			break;
		case 3:
			realNameInput.requestFocus();
			break;
		case 4:
			phoneInput.requestFocus();
			break;
		}
	}

	/**
	 * 方法说明:发送返回码
	 * @param result 返回码编号
	 * @param isShowAuth
	 */
	final void sendResult(int result, boolean isShowAuth) {
		Bundle bundle = new Bundle();
		Message msg = uiHandler.obtainMessage();
		bundle.putInt("iResult", result);
		bundle.putBoolean("isShowAuth", isShowAuth);
		msg.setData(bundle);
		msg.what = 110003;
		uiHandler.sendMessage(msg);
	}
    
    /**
	 * 方法说明:发送消息
	 * @param bundle 消息数据
	 * @param msg 消息对象
	 * @param title 标题
	 * @param mssg 消息内容
	 * @param focus 编号
	 */
	final void sendDialogMessage(Bundle bundle, Message msg, String title, String mssg, int focus) {
		bundle.putString("title", title);
		bundle.putString("text", mssg);
		bundle.putInt("requestFocus", focus);
		msg.setData(bundle);
		
		// 将消息发送到目标对象，由这个对象的handleMessage()方法对消息进行处理。
		uiHandler.sendMessage(msg);
	}
    
    /**
	 * 方法说明:卡号、真实姓名、身份证、手机号输入框发生变化
	 * @param editText 编辑框对象
	 * @param s 可编辑串
	 * @param defaultInit 原始值
	 */
	final void onInputChanged(EditText editText, Editable s, String defaultInit) {
		authCodeReceived = false;
		if(cardBound && s.length() != defaultInit.length() || paying) {
			if(s.length() > 0) {
				if(cardBound) {
					cardNumberInput.setText("");
					idNumberInput.setText("");
					realNameInput.setText("");
				}
				authCodeInput.setText("");
			}
			cardBound = false;
			needsRetry = false;
			paying = false;
			agreementLayout.setVisibility(View.VISIBLE);
			authCodeLayout.setVisibility(View.GONE);
		}
	}
    
    /**
   	 * 方法说明:初始化设置
   	 */
   	private void initViews() {
   		// 一个用于存放子元素的ViewGroup,并且这些子元素可以有不同的布局参数
   		authCodeLayout = (RelativeLayout)findViewById(Tools.resolveResourceId(this, "zsht_authcodeLayout", 1));
   		agreementLayout = (LinearLayout)findViewById(Tools.resolveResourceId(this, "zsht_layout_agreement", 1));
   		
   		// 发送验证码
   		sendCodeButtonId = Tools.resolveResourceId(this, "zsht_bt_user_message_getAuthCode", 1);
   		
   		// 确认按钮
   		confirmButtonId = Tools.resolveResourceId(this, "zsht_bt_user_message_confirm", 1);
   		
   		// 银行卡号输入框
   		cardNumberInput = (EditText)findViewById(Tools.resolveResourceId(this, "zsht_ed_user_message_bankcard_card_number", 1));
   		
   		// 手机号输入框
   		phoneInput = (EditText)findViewById(Tools.resolveResourceId(this, "zsht_ed_user_message_phone_number", 1));
   		
   		// 身份证输入框
   		idNumberInput = (EditText)findViewById(Tools.resolveResourceId(this, "zsht_ed_user_message_IDnumber", 1));
   		
   		// 真实姓名输入框
   		realNameInput = (EditText)findViewById(Tools.resolveResourceId(this, "zsht_ed_user_message_realName", 1));
   		
   		// 验证码
   		authCodeInput = (EditText)findViewById(Tools.resolveResourceId(this, "zsht_ed_user_message_authCode", 1));
   		
   		// 确认, 获取短信验证码
   		confirmButton = (Button)findViewById(confirmButtonId);
   		sendCodeButton = (Button)findViewById(sendCodeButtonId);
   		
   		// 隐藏验证码布局
   		authCodeLayout.setVisibility(View.GONE);
   		
   		// 金额和订单说明
   		TextView productTitle = (TextView)findViewById(Tools.resolveResourceId(this, "zsht_tv_pay_orderInfo", 1));
   		TextView productPrice = (TextView)findViewById(Tools.resolveResourceId(this, "zsht_tv_pay_orderAmt", 1));
   		
   		// 服务协议和返回
   		agreementLinkId = Tools.resolveResourceId(this, "zsht_tv_bankcard_agreement", 1);
   		agreementLink = (TextView)findViewById(agreementLinkId);
   		backLinkId = Tools.resolveResourceId(this, "zsht_tv_user_message_back", 1);
   		backLink = (TextView)findViewById(backLinkId);
   		
   		// 同意协议复选框
   		agreementCheckBox = (CheckBox)findViewById(Tools.resolveResourceId(this, "zsht_cb_bankcard_agreement", 1));

   		// 初始化数据
   		tools = new Tools();
   		productTitle.setText(responseMessage.getOrderDesc());
   		productPrice.setText("金额: " + responseMessage.getPayAmt() + " " + "元");
   		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnDismissListener(new UserMessageDismissListener(this));
		
		if(requestMessage.getPhone() != null && !requestMessage.getPhone().equals("")) {	// 预先传入手机号
			phoneInput.setText(requestMessage.getPhone());
			phoneNumber = phoneInput.getText().toString();
			phoneInput.setSelection(phoneNumber.length());
		}
		if(responseMessage.getCardIndex() != null && responseMessage.getCardStatus().equals("1")) {
			cardNumberInput.setText(responseMessage.getCardNum());
			idNumberInput.setText(responseMessage.getIdNumber());
			realNameInput.setText(responseMessage.getAccName());
			cardBound = true;
			cardNumber = cardNumberInput.getText().toString();
			idNumber = idNumberInput.getText().toString();
			realName = realNameInput.getText().toString();
			
			// 将输入框中光标初始移动到对应位置,用法:EditText.setSelection(int index),index为新位置。
			cardNumberInput.setSelection(cardNumber.length());
			idNumberInput.setSelection(idNumberInput.length());
			realNameInput.setSelection(realNameInput.length());
			authCodeInput.requestFocus();
			agreementLayout.setVisibility(View.GONE);
		}
		
		String[] bankList = responseMessage.getBankNoList().split(",");
		StringBuffer strBuffer = new StringBuffer();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject("{'01020000':'\u5de5\u5546\u94f6\u884c','01030000':'\u519c\u4e1a\u94f6\u884c','01050000':'\u5efa\u8bbe\u94f6\u884c','01040000':'\u4e2d\u56fd\u94f6\u884c','03010000':'\u4ea4\u901a\u94f6\u884c','01000000':'\u90ae\u50a8\u94f6\u884c','03080000':'\u62db\u5546\u94f6\u884c','03060000':'\u5e7f\u53d1\u94f6\u884c','03030000':'\u5149\u5927\u94f6\u884c','04135810':'\u5e7f\u5dde\u94f6\u884c','03090000':'\u5174\u4e1a\u94f6\u884c','03070000':'\u6df1\u53d1\u94f6\u884c','04105840':'\u5e73\u5b89\u94f6\u884c','03050000':'\u6c11\u751f\u94f6\u884c','03040000':'\u534e\u590f\u94f6\u884c','03020000':'\u4e2d\u4fe1\u94f6\u884c','03070010':'\u6df1\u53d1\u94f6\u884c'}");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for(int i = 0; i < bankList.length; i++) {
			try {
				strBuffer.append(jsonObject.getString(bankList[i]));
				if(i != (bankList.length - 1)) {
					strBuffer.append("、");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
    
    /**
	 * 方法说明:开始支付
	 * @param result 数字编号
	 */
	private void startPayment(int result) {
		needsRetry = false;
		requestMessage.setSignState("1");
		if(responseMessage.getTranResult().equals("2P5028")) {
			paying = true;
			sendResult(result, true);
		}
		else if(responseMessage.getTranResult().equals("2P5025")) {
			paying = true;
			sendResult(result, true);
		}
		else {
			paying = false;
			checkThread.run();
		}
	}
    
    /**
   	 * 方法说明:显示结果
   	 */
   	final void showResultDialog(int result, boolean hideAuthCode) {
   		String resultStatus = "-1";
   		dialogTitle = "错误";
		dialogMessage = responseMessage.getResultInfo();
		if(hideAuthCode) {
			authCodeLayout.setVisibility(View.GONE);
		}
		if(result == 0) {	// 正常应答
			if(responseMessage.getCardStatus().equals("5")) {
				dialogTitle = "此卡已冻结";
				dialogMessage = "添加银行卡已成功，但银行卡" + responseMessage.getCardNum() + " 已冻结，请使用其他银行卡支付！";
				resultStatus = "0";
			}
		}
		else if(result == -1) {	// 交易错误
			if(tools.findResponseItem(this, responseMessage.getTranResult(), errorMessageList, responseMessage)) {	// 在列表中检索错误信息成功
				dialogTitle = responseMessage.resultKey;
				dialogMessage = responseMessage.resultValue;
				if(dialogMessage == null || dialogMessage.equals("")) {
					dialogMessage = responseMessage.getResultInfo();
				}
				resultStatus = responseMessage.resultExtra;
			}
			else {	// 使用返回码中的错误信息
				dialogMessage = responseMessage.getResultInfo();
				dialogTitle = "错误";
				resultStatus = "-1";
			}
		}
		else if(result == -10) {	// 网络异常
			dialogTitle = "网络异常";
			dialogMessage = "网络异常，请稍后再试。";
		}
		else if(result == -11) {
			dialogTitle = "错误";
			dialogMessage = "数据解析失败！";
		}
		else {
			dialogTitle = "错误";
			dialogMessage = "请重新支付！";
		}
		final String data = resultStatus;		// 返回的状态码
		final String message = dialogMessage;	// 返回的错误描述信息
		new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(dialogMessage)
		   .setNeutralButton("确定", new ErrorDialogClickListener(this, data, message))
		   .setCancelable(false)
		   .setOnKeyListener(new UserMessageKeyListener(this)).create().show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
   	}
    
    /**
   	 * 方法说明:用于创建短信收件用的URI查询
   	 */
   	void buildSmsQuery(String smsNumList) {
   		String[] addressArray = smsNumList.split(",");
   		ArrayList<String> numberList = new ArrayList<String>();
   		ArrayList<String> addressList = new ArrayList<String>();
		for(int i = 0; i < addressArray.length; i++) {
			if(addressArray[i].indexOf("*") == -1) {
				numberList.add(addressArray[i]);
			}
			else {
				addressList.add(addressArray[i]);
			}
		}
		StringBuffer strBuffer = new StringBuffer();
		StringBuffer tmpBuffer = new StringBuffer();
		strBuffer.append(" (");
    	for(int i = 0; i < numberList.size(); i++) {
    		strBuffer.append("(address=?)");
    		tmpBuffer.append(numberList.get(i));
    		if(i != (numberList.size() - 1)) {
    			strBuffer.append(" or ");
    			tmpBuffer.append(",");
    		}
    		else if(addressList.size() == 0) {
    			strBuffer.append(") and ((body like ?) or (body like ?)) and (type=?)");
    			tmpBuffer.append(",%支付%");
    			tmpBuffer.append(",%验证码%");
    			tmpBuffer.append(",1");
    		}
    	}
    	for(int i = 0; i < addressList.size(); i++) {
    		if(strBuffer.length() > 2) {
    			strBuffer.append(" or ");
    			tmpBuffer.append(",");
    		}
    		strBuffer.append("(address like ? and address like ?)");
    		String[] tmpArray = addressList.get(i).split("\\*");
    		tmpBuffer.append(tmpArray[0] + "%");
    		tmpBuffer.append(",");
    		tmpBuffer.append("%" + tmpArray[1]);
    		if(i == (addressList.size() - 1)) {	// 最后一个地址
    			strBuffer.append(") and ((body like ?) or (body like ?)) and (type=?)");
        		tmpBuffer.append(",%支付%");
        		tmpBuffer.append(",%验证码%");
        		tmpBuffer.append(",1");
    		}
    	}
    	smsQuery = strBuffer.toString();
    	smsQueryArgs = tmpBuffer.toString().split(",");
    	registerSmsObserver();
   	}
    
    final String extractAuthCode(String content) {
		String authCode = "";
		Pattern p = Pattern.compile("\\d{6}|\\d{4}");
		Matcher m = p.matcher(content);
		while(m.find()) {
			authCode = m.group(0);
			break;
		}
		return authCode;
	}
    
    /**
   	 * 方法说明:更新倒计时时间, 计时单位为毫秒
   	 */                                
   	final void updateCountdown() {
		int width = sendCodeButton.getWidth();	// 按钮宽度
		int height = sendCodeButton.getHeight();	// 按钮高度
		sendCodeButton.setWidth(width);		// 设置按钮宽度
		sendCodeButton.setHeight(height);	// 设置按钮高度
		String count = sendCodeButton.getText().toString();
		sendCodeButton.setText(count.matches("\\d+") ? String.valueOf(Integer.parseInt(count) - 1) : "60");	// 设置按钮显示的内容
		if(Integer.parseInt(sendCodeButton.getText().toString()) <= 0) {
			int result = tools.checkFormat(phoneInput.getText().toString(), 1);
			if(result == 0) {
				sendCodeButton.setClickable(true);
				sendCodeButton.setTextColor(Color.BLACK);	// 设置按钮中字体颜色
			}
			sendCodeButton.setText("获取");	// 设置按钮显示的内容
		} else {
			sendCodeButton.setClickable(false);
			sendCodeButton.setTextColor(Color.GRAY);
			uiHandler.removeCallbacks(countdownTask);
			uiHandler.postDelayed(countdownTask, 1000);	// 1秒后再次执行倒计时任务
		}
	}

    /**
   	 * 方法说明:添加银行卡
   	 */
   	final int addBankCard() {
   		int result = 0;
   		// 指令号 281004
   		requestMessage.setOpcode("281004");
   		String request = buildRequest("opcode", requestMessage.getOpcode(), "userid", requestMessage.getPhone(),
   				"banktype", requestMessage.getBankType(), "cardtype", requestMessage.getCardType(), 
   				"cardnum", requestMessage.getCardNum(), "id", requestMessage.getIdNumber(), "accname", requestMessage.getAccName());
   		String response = tools.sendData(this, request);
   		if(response.equals("") || response.equals("请求失败!")) {
   			return -10;
   		}
   		
   		// 解析返回值
   		JSONObject object = null;
   		try {
   			object = new JSONObject(response);
			responseMessage.setTranResult(object.getString("tranresult"));
			responseMessage.setResultInfo(object.getString("resultinfo"));
			if(responseMessage.getTranResult().equals("000000")) {
	    		// 银行卡序号
				responseMessage.setCardIndex(object.getString("cardindex"));
	    		// 是否需要绑定
				responseMessage.setNeedBind(object.getString("needbind"));
	    		// 银行卡类型
				responseMessage.setBankType(object.getString("banktype"));
			}
			else {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}
		
		return result;
   	}
    
    /**
	 * 方法说明:绑定银行卡
	 */
	private int bindBankCard() {
		int response = 0;
		requestMessage.setOpcode("140004");
		String request = buildRequest("opcode", requestMessage.getOpcode(), "banktype", requestMessage.getBankType(),
				"cardtype", requestMessage.getCardType(), "cardnum", requestMessage.getCardNum(), 
				"id", requestMessage.getIdNumber(), "accname", requestMessage.getAccName(), "authcode", requestMessage.getAuthCode());
		String result = tools.sendData(this, request);
		if(result.equals("") || result.equals("请求失败!")) {
			return -10;
		}
		
		// 解析返回值
		JSONObject object = null;
		try {
			object = new JSONObject(result);
			responseMessage.setTranResult(object.getString("tranresult"));
    		responseMessage.setResultInfo(object.getString("resultinfo"));
    		if(responseMessage.getTranResult().equals("000000")) {
    			responseMessage.setCardIndex(object.getString("cardindex"));
    			responseMessage.setBankType(object.getString("banktype"));
    		}
    		else {
				response = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = -11;
		}
		
		return response;
	}
    
    /**
   	 * 方法说明:查询用户状态
   	 */
   	private int queryUserStatus() {
   		int response = 0;
   		// 指令号 561004
   		requestMessage.setOpcode("561004");
   		String request = String.format("{'opcode':'%s'}",
   				requestMessage.getOpcode());
   		String result = tools.sendData(this, request);
   		if(result.equals("") || result.equals("请求失败!")) {
   			return -10;
   		}
   		
   		// 解析返回值
   		JSONObject object = null;
   		try {
   			object = new JSONObject(result);
			responseMessage.setTranResult(object.getString("tranresult"));
			responseMessage.setResultInfo(object.getString("resultinfo"));
			if(!responseMessage.getTranResult().equals("000000")) {
				response = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = -11;
		}
		
		return response;
	}
    
    /**
   	 * 方法说明:提交支付
   	 */
   	final int submitPayment() {
   		int result = 0;
   		// 指令号 390004
   		requestMessage.setOpcode("390004");
   		String request = buildRequest("opcode", requestMessage.getOpcode(), "cardindex", requestMessage.getCardIndex(),
   				"cvn2", requestMessage.getCvn2(), "date", requestMessage.getValidDate(), 
   				"paymethod", requestMessage.getPayMethod(), "paychannel", requestMessage.getPayChannel());
   		String response = tools.sendData(this, request);
   		if(response.equals("") || response.equals("请求失败!")) {
   			return -10;
   		}
   		
   		// 解析返回值
   		JSONObject object = null;
   		try {
   			object = new JSONObject(response);
			responseMessage.setTranResult(object.getString("tranresult"));
			responseMessage.setResultInfo(object.getString("resultinfo"));
			if(!responseMessage.getTranResult().equals("000000")) {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}
		
		return result;
   	}
    
    /**
   	 * 方法说明:确认绑定银行卡
   	 */
   	final void confirmCardBinding() {
   		int result = queryUserStatus();
		if(result == 0) {
			if(!cardBound && !responseMessage.getNeedBind().equals("0")) {
				result = bindBankCard();
				if(result != 0) {
					sendResult(result, false);
					return;
				}
				else {
					responseMessage.setNeedBind("0");
				}
			}
			if(cardBound) {
				cardNumber = responseMessage.getCardNum();
				realName = responseMessage.getAccName();
			}
			// 姓名只显示最后一个字
			StringBuffer strBuffer = new StringBuffer();
			int count = realName.length();
			for(int i = 0; i < (count-1); i++) {
				strBuffer.append("*");
			}
			String maskedName = strBuffer.append(realName.substring((count-1), count)).toString();
			JSONObject object = null;
			String cardName = "";
			try {
				object = new JSONObject("{'01020000':'\u5de5\u5546\u94f6\u884c','01030000':'\u519c\u4e1a\u94f6\u884c','01050000':'\u5efa\u8bbe\u94f6\u884c','01040000':'\u4e2d\u56fd\u94f6\u884c','03010000':'\u4ea4\u901a\u94f6\u884c','01000000':'\u90ae\u50a8\u94f6\u884c','03080000':'\u62db\u5546\u94f6\u884c','03060000':'\u5e7f\u53d1\u94f6\u884c','03030000':'\u5149\u5927\u94f6\u884c','04135810':'\u5e7f\u5dde\u94f6\u884c','03090000':'\u5174\u4e1a\u94f6\u884c','03070000':'\u6df1\u53d1\u94f6\u884c','04105840':'\u5e73\u5b89\u94f6\u884c','03050000':'\u6c11\u751f\u94f6\u884c','03040000':'\u534e\u590f\u94f6\u884c','03020000':'\u4e2d\u4fe1\u94f6\u884c','03070010':'\u6df1\u53d1\u94f6\u884c'}");
				count = cardNumber.length();
				cardName = object.getString(responseMessage.getBankType()) + " (**" + cardNumber.substring(count-4, count) + ")";
			} catch (JSONException e) {
				e.printStackTrace();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				return;
			}
			requestMessage.setCardIndex(responseMessage.getCardIndex());
			requestMessage.setCvn2("");
			requestMessage.setValidDate("");
			requestMessage.setPayMethod(responseMessage.getPayMethod());
			requestMessage.setPayChannel(responseMessage.getPayChannel());
			
			Bundle bundle = new Bundle();
			Message msg = uiHandler.obtainMessage();
			bundle.putString("card", cardName);
			bundle.putString("name", maskedName);
			msg.setData(bundle);
			msg.what = 110018;
			uiHandler.sendMessage(msg);
		}
		else {
			sendResult(result, false);
		}
   	}
    
    /**
   	 * 方法说明:注册短信监听器
   	 */
   	private void registerSmsObserver() {
   		if(smsObserver != null) {
   			getContentResolver().unregisterContentObserver(smsObserver);
   		}
   		authCodeInput.setText("");
   		smsObserver = new SmsObserver(this, new Handler());
   		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
   	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(data != null) {
			switch(resultCode) {
			case 2:
				Bundle bundle = data.getExtras();
				if(!bundle.getBoolean("authcode", false)) {
					authCodeReceived = true;
					needsRetry = false;
					paying = false;
					authCodeInput.setText("");
					authCodeLayout.setVisibility(View.GONE);
					dialogTitle = bundle.getString("title");
					dialogMessage = bundle.getString("message");
				}
				focusField(bundle.getInt("back"));
				break;
			case 1:
				setResult(1, data);
				finish();
				break;
			case -2:
			default:
				setResult(-2, data);
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == agreementLinkId) {
			Intent intent = new Intent();
			intent.setClass(UserMessageAct.this, BankcardAgreement.class);
			startActivityForResult(intent, 0);
		} else if(v.getId() == backLinkId) {
			tools.showExitDialog(this, true, -2);
		} else if(v.getId() == sendCodeButtonId) {
			sendCodeButton.setClickable(false);
			progressDialog.setMessage("正在发送短信验证码到" + requestMessage.getPhone().substring(0, 3) + "****" + requestMessage.getPhone().substring(7, 11) + ",请稍后...");
			progressDialog.show();
			if(smsObserver != null) {
				getContentResolver().unregisterContentObserver(smsObserver);
			}
			new SendAuthCodeThread(this).start();
		} else if(v.getId() == confirmButtonId) {
			confirmButton.setClickable(false);
			String progressMessage = "";
			if(paying) {
				progressMessage = "正在支付，请稍后...";
			}
			else {
				progressMessage = "正在进行信息校验，请稍后...";
			}
			progressDialog.setMessage(progressMessage);
			progressDialog.show();
			if(authCodeReceived) {
				tools.showMessageDialog(this, dialogTitle, dialogMessage, false);
				progressDialog.dismiss();
			}
			else {
				checkThread = new CheckBankCardThread(this);
				checkThread.start();
			}
		}
	}
	
	// 当一个Activity创建时调用的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(Tools.resolveResourceId(this, "zsht_user_message", 2));
    	getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    	Bundle bundle = getIntent().getExtras();
    	requestMessage = (SdkInfo)bundle.getSerializable("bundle_check_phone_requestMessage");
    	responseMessage = (TransResponse)bundle.getSerializable("bundle_check_phone_responseMessage");
    	errorMessageList = (ArrayList)bundle.getSerializable("bundle_myAlrovan_errorMessageList");
    	initViews();
    	
    	// 设置监听器
    	bindListeners();
    	sendCodeButton.setClickable(false);
		sendCodeButton.setTextColor(Color.GRAY);
		
		// 从保存状态恢复时提示会话超时
    	if(savedInstanceState != null) {
        	restoredFromSave = savedInstanceState.getBoolean("isDestroy", false);
    		tools.showMessageDialog(this, "会话超时", "请重新支付！", true);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean returnValue = true;
    	
    	switch(event.getKeyCode()) {

    	case KeyEvent.KEYCODE_BACK:	// 返回键
    		tools.showExitDialog(this, true, -2);
    		break;
    	default:
    		returnValue = super.onKeyDown(keyCode, event);
    		break;
    	}
    	return returnValue;
    }

    @Override
	protected void onResume() {
		super.onResume();
		if(!restoredFromSave && !authCodeInput.getText().equals("")) {
			authCodeInput.setSelection(authCodeInput.getText().length());
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存当前状态，传一个标识当activity销毁时做了不完全销毁（页面状态等被保存）的标识
        outState.putBoolean("isDestroy", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}
}
