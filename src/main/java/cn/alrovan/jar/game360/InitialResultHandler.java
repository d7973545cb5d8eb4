package cn.alrovan.jar.game360;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 支付初始化检查线程执行后结果处理
 *
 */
class InitialResultHandler extends Handler {
    final InitialAct activity;
    String title = "";
    String message = "";

    InitialResultHandler(InitialAct initialAct) {
        super();
        this.activity = initialAct;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case -12:
                title = "网络异常";
                message = "网络未连接，请设置网络连接后重试。";
                break;
            case -11:
                title = "错误";
                message = "数据解析失败！";
                break;
            case -10:
                title = "网络异常";
                message = "网络异常，请稍后再试。";
                break;
            case -5:
                title = "订单金额过低";
                message = "单笔支付金额不能低于1元，请重新支付！";
                break;
            case -4:
                title = "订单金额超限";
                message = "单笔支付金额不能超过500元，请重新支付！";
                break;
            case -3:
                title = "错误";
                message = activity.response.getResultInfo();
                break;
            case -2:
                title = "错误";
                if (activity.response.getResultInfo() == null) {
                    message = "错误";
                } else {
                    message = activity.response.getResultInfo();
                }
                break;
            case 0:
                break;
            default:
                title = "错误";
                message = "请重新支付！";
                break;
        }

        if (activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();

            if (activity.started && 0 == msg.what) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, UserMessageAct.class);
                bundle.putSerializable("bundle_check_phone_requestMessage",
                        activity.request);
                bundle.putSerializable("bundle_check_phone_responseMessage",
                        activity.response);
                bundle.putSerializable("bundle_myAlrovan_errorMessageList",
                        activity.errorMessages);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                activity.resumeFlag = true;
                activity.started = false;
            } else {
                if (null != activity.alertDialog
                        && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                activity.initDialog();
                activity.alertDialog.setTitle(title);
                activity.alertDialog.setMessage(message);
                activity.alertDialog.setButton("确定", new ResultCancelListener (this));
                activity.alertDialog.show();
            }
        }
    }
}
