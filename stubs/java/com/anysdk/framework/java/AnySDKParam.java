// Stand-in for AnySDK's call parameter (see AnySDK): keeps its int or its map and shows it in the log.
package com.anysdk.framework.java;

import java.util.Map;

public class AnySDKParam {
	private final Object mValue;

	public AnySDKParam(int value) {
		mValue = value;
	}

	public AnySDKParam(Map<String, String> value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return String.valueOf(mValue);
	}
}
