package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InitialBlockKeyListener implements DialogInterface.OnKeyListener {
	final InitialAct activity;

	InitialBlockKeyListener(InitialAct initialAct) {
		activity = initialAct;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
