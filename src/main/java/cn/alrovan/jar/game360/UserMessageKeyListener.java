package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserMessageKeyListener implements DialogInterface.OnKeyListener {
	final UserMessageAct activity;

	UserMessageKeyListener(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
