// Stand-in for AnySDK's user plugin (see AnySDK): the channel's login signs in anysdk.user.
package com.anysdk.framework.java;

import android.util.Log;

public class AnySDKUser {
	static AnySDKUser sInstance = new AnySDKUser();
	private AnySDKListener mListener;
	private String mUserId = "";

	public static AnySDKUser getInstance() {
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
		// This stand-in always logs, as debug mode does.
	}

	public void setListener(AnySDKListener listener) {
		mListener = listener;
	}

	/** Hands the listener to a test, which plays the channel's own screens (codes 12, 15, 16). */
	public AnySDKListener getListener() {
		return mListener;
	}

	public boolean isSupportFunction(String name) {
		return AnySDK.listOf("anysdk.userFunctions").contains(name);
	}

	public String getUserID() {
		return mUserId;
	}

	public void login() {
		Log.d(AnySDK.TAG, "login");
		String user = System.getProperty("anysdk.user", "");
		if (user.isEmpty()) {
			mListener.onCallBack(5, "login fail");
		} else {
			mUserId = user;
			mListener.onCallBack(2, "login success");
		}
	}

	public void callFunction(String name) {
		callFunction(name, null);
	}

	public void callFunction(String name, AnySDKParam param) {
		if (!isSupportFunction(name)) {
			Log.d(AnySDK.TAG, name + " is not supported");
			return;
		}
		Log.d(AnySDK.TAG, "callFunction " + name + (param == null ? "" : " " + param));
		if (name.equals("logout")) {
			mUserId = "";
			mListener.onCallBack(7, "logout success");
		}
	}
}
