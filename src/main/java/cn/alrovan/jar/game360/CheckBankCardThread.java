package cn.alrovan.jar.game360;

import android.os.Bundle;
import android.os.Message;

/**
 * 校验输入后添加、绑定银行卡并进入支付
 *
 */
class CheckBankCardThread extends Thread {
	final UserMessageAct activity;

	CheckBankCardThread(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		Message msg = activity.uiHandler.obtainMessage(110004);
		String phone = activity.phoneInput.getText().toString();
		String authCode = activity.authCodeInput.getText().toString();
		if (!activity.cardBound) {
			activity.cardNumber = activity.cardNumberInput.getText().toString();
			activity.realName = activity.realNameInput.getText().toString().trim();
			activity.idNumber = activity.idNumberInput.getText().toString();
			if (activity.tools.checkFormat(activity.cardNumber, 4) != 0) {
				activity.sendDialogMessage(bundle, msg, "银行卡号错误", "请输入正确的银行卡号！", 1);
				return;
			}
			if (activity.realName.equals("")) {
				activity.sendDialogMessage(bundle, msg, "真实姓名错误", "请输入持卡人真实姓名！", 3);
				return;
			}
			if (activity.tools.checkFormat(activity.idNumber, 0) != 0) {
				activity.sendDialogMessage(bundle, msg, "身份证号码错误", "请输入正确的身份证号码！", 2);
				return;
			}
		}
		if (activity.tools.checkFormat(phone, 1) != 0) {
			activity.sendDialogMessage(bundle, msg, "手机号码错误", "请输入正确的手机号码！", 4);
			return;
		}
		if (authCode.equals("")) {
			activity.sendDialogMessage(bundle, msg, "短信验证码错误", "请先获取并输入短信验证码！", 0);
			return;
		}
		if (!activity.cardBound && !activity.agreementCheckBox.isChecked()) {
			activity.sendDialogMessage(bundle, msg, "服务协议", "请阅读并同意服务协议！", 0);
			return;
		}
		activity.phoneNumber = phone;
		activity.requestMessage.setPhone(phone);
		activity.requestMessage.setAuthCode(authCode);
		activity.requestMessage.setCardNum(activity.cardNumber);
		activity.requestMessage.setIdNumber(activity.idNumber);
		activity.requestMessage.setAccName(activity.realName);
		activity.requestMessage.setBankType("");
		activity.requestMessage.setCardType("");
		if (!activity.cardBound) {
			int result = activity.addBankCard();
			if (result != 0) {
				activity.sendResult(result, false);
				return;
			}
			activity.requestMessage.setBankType(activity.responseMessage.getBankType());
		}
		int result = activity.submitAuthCode("1");
		if (result != 0) {
			activity.sendResult(result, false);
			return;
		}
		activity.confirmCardBinding();
	}
}
