/*
 * Closes the result screen: the done button sets result code 100 on the activity and finishes it.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class ResultCloseListener implements android.view.View.OnClickListener {
    final ResultPage owner;

    ResultCloseListener(ResultPage company) {
        owner = company;
    }

    public final void onClick(View v) {
        // 点击“完成”按钮
        owner.activity.setResult(100);
        owner.activity.finish();
    }
}
