package cn.alrovan.jar.game360;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
	final BankcardAgreement agreement;

	AgreementCloseListener(BankcardAgreement agreement1) {
		agreement = agreement1;
	}

	@Override
	public void onClick(View v) {
		agreement.finish();
	}

}
