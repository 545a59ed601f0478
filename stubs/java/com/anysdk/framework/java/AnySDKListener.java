// Stand-in for AnySDK's callback type (see AnySDK).
package com.anysdk.framework.java;

public interface AnySDKListener {
	void onCallBack(int code, String msg);
}
