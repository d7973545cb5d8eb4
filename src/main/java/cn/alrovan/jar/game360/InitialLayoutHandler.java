package cn.alrovan.jar.game360;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 初始化加载layout
 *
 */
class InitialLayoutHandler extends Handler {
    final InitialAct activity;

    InitialLayoutHandler(InitialAct initialAct) {
        super();
        this.activity = initialAct;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            /** 加载布局 */
            case 12:
                Bundle data = msg.getData();
                int layout = data.getInt("layout");
                if (activity.started) {
                    activity.loadingDialog.show();
                    activity.loadingDialog.setContentView(layout);
                } else {
                    Intent intent = new Intent();
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("failed", "取消Acme支付！");
                    intent.putExtras(dataBundle);
                    activity.setResult(-2, intent);
                    activity.finish();
                }
                break;
        }
    }
}
