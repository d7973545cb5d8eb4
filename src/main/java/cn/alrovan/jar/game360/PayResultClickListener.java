package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付结果按钮
 *
 */
class PayResultClickListener implements DialogInterface.OnClickListener {
	final BankcardPayHandler handler;
	private final String resultCode;
	private final String failedMessage;

	PayResultClickListener(BankcardPayHandler bankcardPayHandler, int iResult, String resultCode, String failedMessage, String title) {
		handler = bankcardPayHandler;
		this.resultCode = resultCode;
		this.failedMessage = failedMessage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BankcardPayAct activity = handler.activity;
		if ("-1".equals(resultCode)) {
			/** returns to the opener **/
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("failed", failedMessage);
			intent.putExtras(bundle);
			activity.setResult(-2, intent);
			activity.finish();
		} else {// 重新输入密码
			activity.keyboardHelper.inputBlocks.clear();
			activity.passwordView.setText("");
		}
	}
}
