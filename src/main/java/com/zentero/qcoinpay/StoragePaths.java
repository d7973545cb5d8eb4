package com.zentero.qcoinpay;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    // 外部存储上的资源目录，里面的 res/icon 覆盖 assets 中的图片
    public static final String externalRoot = Environment.getExternalStorageDirectory()
            + File.separator + "qcoinpay" + File.separator;
}
