package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InitialKeyListener implements DialogInterface.OnKeyListener {
	final InitialAct activity;

	InitialKeyListener(InitialAct initialAct) {
		activity = initialAct;
	}

	@Override
	/** 取消搜索键 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
