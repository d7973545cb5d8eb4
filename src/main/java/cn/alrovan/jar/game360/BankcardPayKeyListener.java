package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 屏蔽搜索键 **/
class BankcardPayKeyListener implements DialogInterface.OnKeyListener {
	final BankcardPayAct activity;

	BankcardPayKeyListener(BankcardPayAct bankcardPayAct) {
		activity = bankcardPayAct;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
