package cn.alrovan.jar.game360;

import android.os.Bundle;
import android.os.Message;

/**
 * 绑卡支付线程
 *
 */
class PaymentThread extends Thread {
	final BankcardPayAct activity;

	PaymentThread(BankcardPayAct bankcardPayAct) {
		activity = bankcardPayAct;
	}

	@Override
	public void run() {
		activity.requestMessage.setData(activity.keyboardHelper.getCipherBytes());
		activity.requestMessage.setNextAuth(activity.authCheckBox.isChecked() ? "1" : "0");
		int iResult = activity.tools.payByCard(activity, activity.requestMessage, activity.responseMessage);
		Bundle bundle = new Bundle();
		Message msg = activity.handler.obtainMessage();
		bundle.putInt("iResult", iResult);
		msg.setData(bundle);
		msg.what = 110006;
		activity.handler.sendMessage(msg);
	}
}
