package com.symevex.jssg.utils;

import android.app.ProgressDialog;

public class ProgressUtil {
    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
