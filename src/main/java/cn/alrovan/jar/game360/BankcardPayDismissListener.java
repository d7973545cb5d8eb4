package cn.alrovan.jar.game360;

import android.content.DialogInterface;

class BankcardPayDismissListener implements DialogInterface.OnDismissListener {
	final BankcardPayAct activity;
	
	BankcardPayDismissListener(BankcardPayAct bankcardPayAct)
	{
		activity = bankcardPayAct;
	}
	
	@Override
	public void onDismiss(DialogInterface arg0) {
		activity.payButton.setClickable(true);
	}
}
