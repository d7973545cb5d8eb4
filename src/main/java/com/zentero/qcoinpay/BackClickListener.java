/*
 * Back-button click handler that hides the soft keyboard for the page's activity, then reports the
 * back action through the page's callback.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final PayMainPage owner;

    BackClickListener(PayMainPage company) {
        owner = company;
    }

    public final void onClick(View arg0) {
        // 点击返回
        ViewUtils.hideSoftInput(owner.activity);
        owner.payCallback.onBack();
    }
}
