/*
 * Connects a Cocos2d-x game to the AnySDK user and payment plugins. onCreate sets up the plugin
 * wrapper, starts the plugin system and registers listeners, while static methods called from
 * native code drive login, logout, payment and role submission. User callbacks are turned into
 * calls to the two native methods, either reporting a login result with the user id or signalling
 * an account switch. The static mAct field is set in onCreate and used by login and Exit, so those
 * must run only after onCreate. Lifecycle overrides forward resume, pause, activity results and
 * destroy to the SDK.
 */
package org.norladex.kingofwar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.anysdk.framework.java.AnySDK;
import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKListener;
import com.anysdk.framework.java.AnySDKParam;
import com.anysdk.framework.java.AnySDKUser;
import com.anysdk.framework.java.ToolBarPlaceEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class HelloCpp extends Cocos2dxActivity {
	static {              
		
        // Runs once when the class is initialised, so the library is loaded before any native
        // method below can be invoked.
        System.loadLibrary("hellocpp");
        
  }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
		 super.onCreate(savedInstanceState);
		 Log.d("ll", "before any sdk");
			
		 // NOTE: init plugin wrapper
		 PluginWrapper.init(this);
		 // Native plugin calls need both the activity and the GL surface, so they are handed over
		 // before the SDK setup below.
		 PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		 
		 // Static methods called from native code have no activity of their own and reach it
		 // through this field.
		 mAct=this;
		 // 参数顺序如下：
		 // 1->appKey
		 // 2->appSecret
		 // 3->appPrivateKey
		 // 4->oauthLoginServer
		 String appKey = "YOUR_APP_KEY";
		 String appSecret = "YOUR_APP_SECRET";
		 String privateKey = "YOUR_PRIVATE_KEY";
		 String oauthLoginServer = "http://oauth.anysdk.com/api/User/LoginOauth/";
		 // The plugin system is initialised here, before the user and IAP singletons get debug
		 // mode and listeners.
		 AnySDK.getInstance().initPluginSystem(this, appKey, appSecret, privateKey, oauthLoginServer);
		 
		 AnySDKUser.getInstance().setDebugMode(true);
		 AnySDKIAP.getInstance().setDebugMode(true);
		 AnySDKUser.getInstance().setListener(new AnySDKListener() {
		 	
		 	@Override
		 	public void onCallBack(int code, String msg) {
		 		Log.d(String.valueOf(code), "callbacktype:" + msg);
		 		// Codes 1 and 12 end the process. Codes 2 and 15 report success to native code
		 		// with the current user id and show the toolbar top-left. Codes 3 to 8 only signal
		 		// an account switch. Code 16 shows the toolbar only while a user id remains, and
		 		// any other code is only logged.
		 		switch (code) {
		 		case 1:
		 			Exit();
		 			break;
		 		case 2:
		 		{
		 			Log.d("userId", "callbacktype userId" + AnySDKUser.getInstance().getUserID());
		 			String userId = AnySDKUser.getInstance().getUserID();
		 			nativeAnysdkOnLoginResult(1, "success", userId);
		 			
		 			AnySDKParam param = new AnySDKParam(ToolBarPlaceEnum.kToolBarTopLeft.getPlace());
		 			AnySDKUser.getInstance().callFunction("showToolBar",param);
		 		}
		 			break;
		 		case 3:
		 		case 4:
		 		case 5:
		 		case 6:
		 			nativeAnysdkAccountSwitch();
		 			break;
		 		case 7:
		 		{
		 			nativeAnysdkAccountSwitch();
		 			Log.d("1", "logout end");
		 			
		 			break;
		 		}
		 		case 8:
		 			{
			 			nativeAnysdkAccountSwitch();
		 			}
		 			break;
		 		case 12:
		 			Exit();
		 			break;
		 			
		 			// 切换账号成功的回调
		 		case 15:
		 		{
		 			String userId = AnySDKUser.getInstance().getUserID();
		 			nativeAnysdkOnLoginResult(1, "success", userId);
			 		
			 		AnySDKParam param = new AnySDKParam(ToolBarPlaceEnum.kToolBarTopLeft.getPlace());
			 		AnySDKUser.getInstance().callFunction("showToolBar",param);
			 		Log.d("1", "切换账号成功");
		 		}
		 			break;
		 			// 切换账号失败的回调
		 		case 16:
		 		{
			 		Log.d("1", "切换账号失败");
			 		if(!AnySDKUser.getInstance().getUserID().equals("")){
			 			AnySDKParam param = new AnySDKParam(ToolBarPlaceEnum.kToolBarTopLeft.getPlace());
			 			AnySDKUser.getInstance().callFunction("showToolBar",param);
			 		}
		 		}
		 			break;
		 		default:
		 			break;
		 		}
		 	}
		 });
		 
		 AnySDKIAP.getInstance().setListener(new AnySDKListener() {
		 	
		 	@Override
		 	public void onCallBack(int code, String msg) {
		 		// Every IAP code is logged and nothing is passed on to native code.
		 		Log.d(String.valueOf(code), msg);
		 		switch (code) {
		 		default:
		 			break;
		 		}
		 	}
		 });
		 
		
		
	}
	
	/**
	 * Rebuilt from scratch on each payForProduct call.
	 */
	private static Map<String,String> mProductionInfo=null;
	private static Map<String,String> mSubmitRoleInfo=null;
	private static Activity mAct=null;
	
	public static native void nativeAnysdkOnLoginResult(int code, String msg, String ext);
	public static native void nativeAnysdkAccountSwitch();
	public static int getChannelId(){
		// Reads the custom parameter, not the SDK channel id. Trim drops surrounding whitespace,
		// so " 12 " gives 12, and non-numeric text makes parseInt throw NumberFormatException.
		String channelId = AnySDK.getInstance().getCustomParam().trim();
		
		return Integer.parseInt(channelId);
	}
	public static void login(){
		
		
		// For this one channel id, SDK login is skipped and success is reported at once with an
		// empty user id. Every other channel logs in on the UI thread, and the result arrives
		// through the user listener.
		if(AnySDK.getInstance().getChannelId().trim().equals("000078")){
			nativeAnysdkOnLoginResult(1,"success","");
		}
		else{
			Log.d("1", "login test");
			mAct.runOnUiThread(new Runnable(){

		        @Override
		        public void run() {
		        	AnySDKUser.getInstance().login();
		        }
		     });
		}
		
	}
	
	public static void logout() {
		Log.d("1", "logout is");
		 // If the plugin lacks a logout function, native code is told of an account switch
		 // straight away. Otherwise no native call is made here.
		 if(AnySDKUser.getInstance().isSupportFunction("logout")){
			 AnySDKUser.getInstance().callFunction("logout");
			 Log.d("1", "logout begin");
			 Log.d("1", "channelid is " + AnySDK.getInstance().getChannelId());
			 
			 if (AnySDK.getInstance().getChannelId().trim().equals("000798")) {
				 
			 }
		 } else {
			 nativeAnysdkAccountSwitch();
		 }
		
    }
	
	public static void payForProduct(Hashtable<String,String> info){
		
		
		Log.d("pay",info.get("productPrice"));
		Log.d("debug", "payforproduct recieve");
		Log.d("debug", info.get("playerAccount"));
		
		// Game-side keys are renamed to the keys sent to the plugin. Product id and count are
		// fixed at "1", and playerAccount fills Role_Id.
		mProductionInfo = new HashMap<String, String>();
		mProductionInfo.put("Product_Id", "1");
		mProductionInfo.put("Product_Price", info.get("productPrice"));
		mProductionInfo.put("Product_Name", info.get("productName"));
		mProductionInfo.put("Server_Id", info.get("ServerId"));
		mProductionInfo.put("Product_Count", "1");
		mProductionInfo.put("Role_Id", info.get("playerAccount"));
		mProductionInfo.put("Role_Name", info.get("roleName"));
		mProductionInfo.put("Role_Grade", info.get("roleLevel"));
		mProductionInfo.put("Role_Balance", info.get("roleBalance"));
		
		ArrayList<String> ids = AnySDKIAP.getInstance().getPluginId();
		// Payment goes to the first IAP plugin id. With an empty list nothing happens.
		if(ids.size()>=1)
		{
			Log.d("pay", "startpay," + ids.get(0));
			AnySDKIAP.getInstance().payForProduct(ids.get(0), mProductionInfo);
		}
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that plugins which launch activities receive their outcome.
        com.anysdk.framework.PluginWrapper.onActivityResult(requestCode,resultCode,data);
    }
	
	@Override
    protected void onDestroy() {
        // The SDK is released before the activity's own teardown.
        AnySDK.getInstance().release();
        super.onDestroy();
    }
	
	public static void Exit() {		
		// Finishes the activity and then ends the whole process with status 0.
		mAct.finish();
        System.exit(0);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		com.anysdk.framework.PluginWrapper.onResume();
	}

	@Override
	protected void onPause() {
		com.anysdk.framework.PluginWrapper.onPause();
		
		// For one channel id, the toolbar is hidden on pause when the plugin supports it. onResume
		// does not show it again.
		if(AnySDK.getInstance().getChannelId().trim().equals("000020")){
			if(AnySDKUser.getInstance().isSupportFunction("hideToolBar")){
				 AnySDKUser.getInstance().callFunction("hideToolBar");
			}
		}
		super.onPause();
	}
	
	public static void submitLoginGameRole(Hashtable<String, String> info) {
		// Nothing is sent unless the plugin supports the function. Six fields are copied by key,
		// and ext is set to "login".
		if(AnySDKUser.getInstance().isSupportFunction("submitLoginGameRole")){
            Map<String, String>  roleData= new HashMap<String, String>();
			roleData.put("roleId", info.get("roleId"));
			roleData.put("roleName",info.get("roleName"));
			roleData.put("roleLevel", info.get("roleLevel"));
			roleData.put("zoneId", info.get("zoneId"));
			
			roleData.put("zoneName",  info.get("zoneName"));
			roleData.put("dataType",info.get("dataType"));
			String balance = "{"
					+ "\"balance\":"
					+ "\"" + info.get("playerAccount")+ "\","
					+ "\"partyName\":"
					+  "\""+ info.get("playerAccount")+ "\","
					+  "\"vipLevel\":"
					+  "\""+ info.get("playerAccount")+ "\""
					 + "}";

					roleData.put("ext", "login");
					AnySDKParam param = new AnySDKParam(roleData);
					AnySDKUser.getInstance().callFunction("submitLoginGameRole", param);
					
		 }
	}
}
