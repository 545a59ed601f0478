// Stand-in for the AnySDK sign-in and billing SDK, which is not rebuilt here. It stands for one
// channel that Java system properties describe: anysdk.channelId, anysdk.customParam,
// anysdk.userFunctions and anysdk.iapPlugins (comma-separated) and anysdk.user (the account that
// the channel's login signs in). Each call that reaches it is logged with tag AnySDK, as the SDK's
// debug mode does.
package com.anysdk.framework.java;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class AnySDK {
	public static final String TAG = "AnySDK";
	private static final AnySDK sInstance = new AnySDK();
	// Kept and never called: there is no network here.
	private String mOauthLoginServer;

	public static AnySDK getInstance() {
		return sInstance;
	}

	public void initPluginSystem(Activity activity, String appKey, String appSecret, String privateKey,
			String oauthLoginServer) {
		Log.d(TAG, "initPluginSystem appKey=" + appKey);
		mOauthLoginServer = oauthLoginServer;
		// Freshly loaded plugins have nobody logged in and no listeners.
		AnySDKUser.sInstance = new AnySDKUser();
		AnySDKIAP.sInstance = new AnySDKIAP();
	}

	public String getChannelId() {
		return System.getProperty("anysdk.channelId", "");
	}

	public String getCustomParam() {
		return System.getProperty("anysdk.customParam", "");
	}

	public void release() {
		Log.d(TAG, "release");
	}

	static ArrayList<String> listOf(String property) {
		ArrayList<String> items = new ArrayList<String>();
		for (String item : System.getProperty(property, "").split(",")) {
			if (!item.trim().isEmpty()) {
				items.add(item.trim());
			}
		}
		return items;
	}
}
