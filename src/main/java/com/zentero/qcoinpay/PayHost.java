package com.zentero.qcoinpay;

// The screen that hosts the pay page.
public interface PayHost {
}
