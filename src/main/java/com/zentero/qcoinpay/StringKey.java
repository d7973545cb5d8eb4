package com.zentero.qcoinpay;

public enum StringKey {
    goback, tip_product, loading_state_loading, result_msg_back
}
