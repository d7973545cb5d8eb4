/*
 * Touch listener for a blocking overlay that logs each event and returns true, so touches stop at
 * the overlay and never reach the page underneath.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    final PayMainPage owner;

    ConsumeTouchListener(PayMainPage company) {
        owner = company;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        LogUtil.d("PayMainPage", "I catch it");
        return true;
    }
}
