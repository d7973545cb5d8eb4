package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

// 订单信息栏, PayMainPage builds its views.
public final class DealInfoBar {
    public Activity activity;
    public LinearLayout layout;
    public LinearLayout infoLayout;
    public TextView productText;

    public DealInfoBar(Activity a) {
        activity = a;
    }
}
