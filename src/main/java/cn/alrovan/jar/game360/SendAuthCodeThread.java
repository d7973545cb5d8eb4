package cn.alrovan.jar.game360;

/**
 * 查询支付方式后发送短信验证码
 *
 */
class SendAuthCodeThread extends Thread {
	final UserMessageAct activity;

	SendAuthCodeThread(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	@Override
	public void run() {
		int result = activity.tools.queryBindingInfo(activity, activity.requestMessage, activity.responseMessage);
		if (0 == result) {
			activity.requestMessage.setPaypalSmsSend(activity.responseMessage.getPaypalSmsSend());
			result = activity.tools.sendSmsCode(activity, activity.requestMessage, activity.responseMessage, activity.authCodeInput);
		}
		if (0 == result) {// 发送成功
			activity.uiHandler.post(new SmsCodeSuccessTask(this));
		} else {
			activity.sendResult(result, false);
		}
	}
}
