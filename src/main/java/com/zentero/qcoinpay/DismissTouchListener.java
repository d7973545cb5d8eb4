/*
 * Touch listener for a dismissible overlay that consumes every event and removes the overlay from
 * its page when a finger lifts (ACTION_UP), so one tap on the overlay closes it.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class DismissTouchListener implements View.OnTouchListener {
    final PayMainPage owner;

    DismissTouchListener(PayMainPage company) {
        owner = company;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.d("PayMainPage",
                    "not catch it -- ACTION_UP");
            owner.dismissOverlay();
        }
        return true;
    }
}
