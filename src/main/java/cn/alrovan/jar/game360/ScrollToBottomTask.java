package cn.alrovan.jar.game360;

import android.view.View;

class ScrollToBottomTask implements Runnable {
	final BankcardPayAct activity;
	private final View scrollView;
	private final View contentView;

	ScrollToBottomTask(BankcardPayAct bankcardPayAct,
					   View scrollView, View contentView) {
		activity = bankcardPayAct;
		this.scrollView = scrollView;
		this.contentView = contentView;
	}

	@Override
	public void run() {
		if (null == scrollView || null == contentView) {
			return;
		}

		int offset = contentView.getMeasuredHeight() - scrollView.getHeight();
		if (offset < 0) {
			offset = 0;
		}

		scrollView.scrollTo(0, offset);
	}

}
