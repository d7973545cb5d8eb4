package cn.alrovan.jar.game360;

import android.content.DialogInterface;

class InitialShowListener implements DialogInterface.OnShowListener {
	final InitialAct activity;

	InitialShowListener(InitialAct initialAct) {
		activity = initialAct;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (activity.resumeFlag) {
			activity.resumeFlag = false;
		}
	}
}
