// Stand-in for AnySDK's activity hooks (see com.anysdk.framework.java.AnySDK): each call is logged.
package com.anysdk.framework;

import android.content.Intent;
import android.util.Log;

import com.anysdk.framework.java.AnySDK;

public class PluginWrapper {
	public static void onResume() {
		Log.d(AnySDK.TAG, "onResume");
	}

	public static void onPause() {
		Log.d(AnySDK.TAG, "onPause");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(AnySDK.TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}
}
