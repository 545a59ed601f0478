// Stand-in for AnySDK's billing plugin (see AnySDK): nothing is ever paid.
package com.anysdk.framework.java;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public class AnySDKIAP {
	static AnySDKIAP sInstance = new AnySDKIAP();
	private AnySDKListener mListener;

	public static AnySDKIAP getInstance() {
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
		// This stand-in always logs, as debug mode does.
	}

	public void setListener(AnySDKListener listener) {
		mListener = listener;
	}

	public ArrayList<String> getPluginId() {
		return AnySDK.listOf("anysdk.iapPlugins");
	}

	public void payForProduct(String pluginId, Map<String, String> info) {
		Log.d(AnySDK.TAG, "payForProduct " + pluginId + " " + info);
		mListener.onCallBack(1, "pay fail, unpaid: " + info);
	}
}
