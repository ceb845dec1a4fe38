package com.LanreVio;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
