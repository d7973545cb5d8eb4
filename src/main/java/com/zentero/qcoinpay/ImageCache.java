package com.zentero.qcoinpay;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class ImageCache {
    public static ImageCache instance;
    public LruCache<String, Drawable> memoryCache;

    public ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Drawable>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Drawable d) {
                // ARGB_8888 bytes
                return Math.max(1, d.getIntrinsicWidth() * d.getIntrinsicHeight() * 4);
            }
        };
    }
}
