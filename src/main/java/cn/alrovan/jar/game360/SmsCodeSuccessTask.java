package cn.alrovan.jar.game360;

class SmsCodeSuccessTask implements Runnable {
    final SendAuthCodeThread owner;

    SmsCodeSuccessTask(SendAuthCodeThread sendAuthCodeThread) {
        owner = sendAuthCodeThread;
    }

    @Override
    public void run() {
        owner.activity.tools.showMessageDialog(
                owner.activity,
                "获取短信验证码成功",
                "已将验证码发送到"
                        + owner.activity.requestMessage.getPhone().substring(0, 3)
                        + "****"
                        + owner.activity.requestMessage.getPhone().substring(7,
                        11) + ",请注意查收！", false);

        String code = owner.activity.responseMessage.getSmsNumList();

        owner.activity.buildSmsQuery(code);

        owner.activity.updateCountdown();

        owner.activity.authCodeInput.requestFocus();

        /** progressDialog 取消 **/
        owner.activity.progressDialog.dismiss();
    }
}
