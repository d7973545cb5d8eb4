package com.zentero.qcoinpay;

public interface PayCallback {
    // 用户点击返回
    void onBack();
}
