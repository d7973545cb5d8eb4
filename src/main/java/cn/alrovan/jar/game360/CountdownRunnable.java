package cn.alrovan.jar.game360;

// 倒计时任务
class CountdownRunnable implements Runnable {
	final UserMessageAct activity;

	CountdownRunnable(UserMessageAct userMessageAct) {
		activity = userMessageAct;
	}

	@Override
	public void run() {
		activity.updateCountdown();
	}
}
