package cn.alrovan.jar.game360;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

// 取消支付
class ResultCancelListener implements DialogInterface.OnClickListener {
    final InitialResultHandler handler;

    ResultCancelListener(InitialResultHandler initialResultHandler) {
        handler = initialResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("failed", handler.message);
        intent.putExtras(bundle);
        handler.activity.setResult(-2, intent);
        handler.activity.finish();
    }
}
