package com.zentero.qcoinpay;

public final class ImageCacheParams {
    // bytes
    public int memCacheSize;
}
