package cn.alrovan.jar.game360;

import android.content.DialogInterface;

class InitialDismissListener implements DialogInterface.OnDismissListener {
	final InitialAct activity;

	InitialDismissListener(InitialAct initialAct) {
		activity = initialAct;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
