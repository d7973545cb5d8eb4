package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.LinearLayout;

// 产品界面: the panel the pay page shows its products in.
public final class ProductPanel {
    public LinearLayout panelView;
    PayCallback payCallback;

    public ProductPanel(Activity a, PayCallback pcb) {
        payCallback = pcb;
        panelView = new LinearLayout(a);
        panelView.setOrientation(LinearLayout.VERTICAL);
    }
}
