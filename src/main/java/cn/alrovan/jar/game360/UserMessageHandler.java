package cn.alrovan.jar.game360;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 进入UserMessageAct后的消息处理
 *
 */
class UserMessageHandler extends Handler {
    final UserMessageAct activity;

    UserMessageHandler(UserMessageAct userMessageAct) {
        activity = userMessageAct;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle;
        String title;
        String content;
        switch (msg.what) {
            // 获取手机验证码成功
            case 110002: {
                activity.authCodeLayout.setVisibility(View.VISIBLE);

                activity.progressDialog.dismiss();
                activity.authCodeInput.requestFocus();

                activity.updateCountdown();

                String code = activity.responseMessage.getSmsNumList();
                activity.buildSmsQuery(code);

                activity.tools.showMessageDialog(activity, "获取短信验证码成功", "已将验证码发送到" + activity.requestMessage.getPhone().substring(0, 3) + "****" + activity.requestMessage.getPhone().substring(7, 11) + ",请注意查收！", false);
            }
            break;
            // 支付结果
            case 110003: {
                bundle = msg.getData();
                int iResult = bundle.getInt("iResult", -1);
                boolean isShowAuth = bundle.getBoolean ("isShowAuth", false);
                activity.showResultDialog(iResult, isShowAuth);
            }
            break;
            // 错误提示
            case 110004: {
                bundle = msg.getData();
                activity.dialogTitle = bundle.getString("title");
                activity.dialogMessage = bundle.getString("text");
                int focusView = bundle.getInt("requestFocus");
                activity.focusField(focusView);

                activity.tools.showMessageDialog(activity, activity.dialogTitle, activity.dialogMessage, false);

                activity.progressDialog.dismiss();
            }
            break;
            case 110019: {
                activity.phoneInput.setText("");
                activity.authCodeInput.setText("");
                title = "无效手机号码";
                content = "手机号码不正确，请检查！";
                activity.tools.showMessageDialog(activity, title, content, false);
                activity.progressDialog.dismiss();
            }
            break;
            case 110018:{
                bundle = msg.getData();
                String show_pay_card = bundle
                        .getString("card");
                String show_card_holedr_name = bundle.getString("name");
                Intent intent = new Intent();
                Bundle intent_bundle = new Bundle();
                intent_bundle.putSerializable(
                        "bundle_check_phone_requestMessage",
                        activity.requestMessage);
                intent_bundle.putSerializable(
                        "bundle_check_phone_responseMessage",
                        activity.responseMessage);
                intent_bundle.putSerializable(
                        "bundle_myAlrovan_errorMessageList",
                        activity.errorMessageList);
                intent_bundle.putString("cardindex", activity.responseMessage.getCardIndex());
                intent_bundle.putString("show_pay_card", show_pay_card);
                intent_bundle.putString("show_cardholedr_name",
                        show_card_holedr_name);
                intent.putExtras(intent_bundle);
                int payMethod = Integer.parseInt(activity.responseMessage.getPayMethod());
                switch (payMethod) {
                    case 1:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("您即将支付 "
                                + activity.responseMessage.getPayAmt() + " 元,是否确认支付？");
                        builder.setNegativeButton(
                                "确定",
                                new ConfirmPayListener(this, intent));
                        builder.setPositiveButton("取消",
                                new CancelPayListener(this));
                        builder.create().show();
                        break;
                    case 2:
                        new PayStartThread(activity, intent).start();
                        break;
                    case 3:
                        intent.setClass(activity,
                                BankcardPayAct.class);
                        activity.startActivityForResult(intent, 0);
                        break;
                }
                if (null != activity.progressDialog
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            break;
            default:
                break;
        }
    }
}
