package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// 载入控件: a spinner and a message over the page.
public final class LoadingView extends LinearLayout {
    private TextView messageText;

    public LoadingView(Activity a) {
        super(a);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x88000000);
        addView(new ProgressBar(a));
        messageText = new TextView(a);
        messageText.setTextColor(Color.WHITE);
        addView(messageText);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
