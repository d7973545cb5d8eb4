package com.zentero.qcoinpay;

// A drawable that must not be recycled while the memory cache holds it.
public interface RecyclableDrawable {
    void setCached(boolean cached);
}
