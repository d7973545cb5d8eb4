package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.content.Intent;

// 确认支付
class ConfirmPayListener implements DialogInterface.OnClickListener {
	final UserMessageHandler handler;
	private final Intent intent;

	ConfirmPayListener(UserMessageHandler userMessageHandler, Intent intent) {
		handler = userMessageHandler;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.progressDialog.setMessage("正在支付，请稍后...");
		handler.activity.progressDialog.show();
		new PayStartThread(handler.activity, intent).start();
	}
}
