package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

// 取消支付：撤销交易并返回
class CancelPayListener implements DialogInterface.OnClickListener, Runnable {
	final UserMessageHandler handler;

	CancelPayListener(UserMessageHandler userMessageHandler) {
		handler = userMessageHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(this).start();
	}

	@Override
	public void run() {
		handler.activity.tools.cancelPay(handler.activity, handler.activity.requestMessage, handler.activity.responseMessage);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("failed", "取消PP支付！");
		intent.putExtras(bundle);
		handler.activity.setResult(-2, intent);
		handler.activity.finish();
	}
}
