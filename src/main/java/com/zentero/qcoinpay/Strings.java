package com.zentero.qcoinpay;

import java.util.EnumMap;

public final class Strings {
    private static final EnumMap<StringKey, String> texts = new EnumMap<StringKey, String>(StringKey.class);

    static {
        texts.put(StringKey.goback, "返回");
        texts.put(StringKey.tip_product, "商品：");
        texts.put(StringKey.loading_state_loading, "正在加载...");
        texts.put(StringKey.result_msg_back, "完成");
    }

    public static String get(StringKey key) {
        return texts.get(key);
    }
}
