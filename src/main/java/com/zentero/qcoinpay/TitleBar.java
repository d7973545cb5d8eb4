package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

// 标题栏 with the back button (if any) at its left.
public final class TitleBar extends RelativeLayout {
    private View backView;

    public TitleBar(Activity a, View back) {
        super(a);
        setBackgroundColor(0xFF1E88E5);
        backView = back;
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ViewUtils.dipToPx(a, 8F), 0, 0, 0);
        if (back != null) {
            addView(back);
        }
    }

    public void setOnBackClickListener(View.OnClickListener l) {
        backView.setOnClickListener(l);
    }
}
