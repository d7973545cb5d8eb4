package cn.alrovan.jar.game360;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** 
 * 进入快捷方式卡支付后的消息处理
 * 
 */
class BankcardPayHandler extends Handler {
	final BankcardPayAct activity;
	
	BankcardPayHandler(BankcardPayAct bankcardPayAct) {
		this.activity = bankcardPayAct;
	}

	private void showPayResult(int iResult) {
		activity.responseMessage.getResultInfo();
		String alertMessageCode = "-1";
		String alertMessageTitle = "";
		String alertMessageContent = "";

		if (iResult == 0) {
			alertMessageTitle = "安全支付";
			alertMessageContent = "支付成功！";

			alertMessageCode = "-1";
		} else if (iResult == -1) {
		    /** it's a error message **/
		    boolean isErrorMessage = activity.tools.findResponseItem(activity, activity.responseMessage.getTranResult(), activity.errorMessages, activity.responseMessage);
		    if(isErrorMessage){
	            alertMessageTitle = activity.responseMessage.resultKey;
                alertMessageContent = activity.responseMessage.resultValue;
                if(null == alertMessageContent || alertMessageContent.equals("")){
                    alertMessageContent = activity.responseMessage.getResultInfo();
                }
                alertMessageCode = activity.responseMessage.resultExtra;
		    }else{
		        alertMessageTitle = "错误";
                alertMessageContent = activity.responseMessage.getResultInfo();
                alertMessageCode = "-1";
		    }
		} else if (iResult == -10) {
			alertMessageTitle = "网络异常，请稍后再试。";
			alertMessageContent = "网络异常，请稍后再试。";
		} else if (iResult == -11) {
			alertMessageTitle = "错误";
			alertMessageContent = "数据解析失败！";
		} else {
			alertMessageTitle = "错误";
			alertMessageContent = "请重新支付！";
		}

		if (null != activity.alertDialog
				&& activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}
		activity.alertDialog.setTitle(alertMessageTitle);
		activity.alertDialog.setMessage(alertMessageContent);
		activity.alertDialog.setButton(
				"确定", new PayResultClickListener(this, iResult, alertMessageCode, alertMessageContent, alertMessageTitle));
		activity.alertDialog.show();
		if (null != activity.progressDialog
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle bundle;
		switch (msg.what) {
		case 110006: {//支付结果
			bundle = msg.getData();
			int iResult = bundle.getInt("iResult", -1);
			if (iResult == 0) {// success
				Intent intent = new Intent();
				Bundle bundle1 = new Bundle();

				bundle1.putSerializable(
						"bundle_check_phone_requestMessage",
						activity.requestMessage);
				bundle1.putSerializable(
						"bundle_check_phone_responseMessage",
						activity.responseMessage);
				bundle1.putSerializable (
						"bundle_myAlrovan_errorMessageList",
						activity.errorMessages);
				intent.putExtras(bundle1);
				intent.setClass(activity, SuccessAct.class);
				activity.startActivityForResult(intent, 0);
				if (null != activity.progressDialog
						&& activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}else{
				showPayResult(iResult);
			}
		}
		break;
		case 110004: {
			bundle = msg.getData();
			String title = bundle.getString("title");
			String content = bundle.getString("text");
         
			activity.tools.showMessageDialog(activity, title, content, false);
         
			activity.progressDialog.dismiss();
		}
		break;
		default:
			break;
		}
	}
}
