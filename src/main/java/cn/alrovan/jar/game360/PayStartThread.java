package cn.alrovan.jar.game360;

import android.content.Intent;

class PayStartThread extends Thread {
	final UserMessageAct activity;
    Intent intent;

	PayStartThread(UserMessageAct userMessageAct, Intent intent1) {
		activity = userMessageAct;
		this.intent = intent1;
	}

	@Override
	public void run() {
		super.run();

		int iResult = activity.submitPayment();
		if (0 == iResult) {// 订单支付成功
			activity.uiHandler.post(new PaySuccessTask(this));
		} else {
			activity.sendResult(iResult, false);
		}
	}

}
