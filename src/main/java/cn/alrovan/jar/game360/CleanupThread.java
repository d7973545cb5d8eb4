package cn.alrovan.jar.game360;

import cn.alrovan.jar.game360.global.ServerConfig;

/**
 * 插件退出时释放网络连接
 *
 */
class CleanupThread extends Thread {
	final InitialAct activity;

	CleanupThread(InitialAct initialAct) {
		activity = initialAct;
	}

	@Override
	public void run() {
		if (ServerConfig.httpClient != null) {
			ServerConfig.httpClient.getConnectionManager().shutdown();
			ServerConfig.httpClient = null;
		}
	}
}
