package cn.alrovan.jar.game360;

// 订单支付成功，进入成功页面
class PaySuccessTask implements Runnable {
	final PayStartThread owner;

	PaySuccessTask(PayStartThread payStartThread) {
		owner = payStartThread;
	}

	@Override
	public void run() {
		owner.intent.setClass(owner.activity, SuccessAct.class);
		owner.activity.startActivityForResult(owner.intent, 0);
		if (owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
