package cn.alrovan.jar.game360;

/**
 * 支付初始化检查线程
 *
 */
class InitialCheckThread extends Thread {
    final InitialAct activity;

    InitialCheckThread(InitialAct initialAct) {
        super();
        this.activity = initialAct;
    }

    @Override
    public void run() {
        int result = activity.runInit();
        if (!activity.started)
            activity.finish();
        activity.resultHandler.sendEmptyMessage(result);
    }
}
