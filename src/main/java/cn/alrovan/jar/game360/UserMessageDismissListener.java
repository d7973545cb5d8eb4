package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.graphics.Color;

class UserMessageDismissListener implements DialogInterface.OnDismissListener {
	final UserMessageAct activity;

	UserMessageDismissListener(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		activity.confirmButton.setClickable(true);
		if (activity.sendCodeButton.getText().toString().equals("获取")) {
			if (!activity.phoneInput.getText().toString().equals("") && 
					activity.tools.checkFormat(activity.phoneInput.getText().toString(), 1) == 0) {
				activity.sendCodeButton.setClickable(true);
				activity.sendCodeButton.setTextColor(Color.BLACK);
			}
		}
	}
}
