package com.zentero.framework;

public final class CompatHelper {

	// Before Android 2.2 a reused keep-alive connection could be poisoned: turn pooling off.
	public static void applyLegacySettings() {
		System.setProperty("http.keepAlive", "false");
	}
}
