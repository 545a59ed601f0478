// Stand-in for AnySDK's activity hooks (see com.anysdk.framework.java.AnySDK): each call is logged.
package com.anysdk.framework;

import android.content.Intent;
import android.util.Log;

public class PluginWrapper {
	private static final String TAG = "AnySDK";

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}
}
