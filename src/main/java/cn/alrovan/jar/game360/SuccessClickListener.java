package cn.alrovan.jar.game360;

import android.view.View;

class SuccessClickListener implements View.OnClickListener {
	final SuccessAct activity;
	
	SuccessClickListener(SuccessAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnSuccess();
	}
}
