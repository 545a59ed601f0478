/*
 * Checks HelloCpp under Robolectric against the AnySDK classes, whose channel is set by the
 * anysdk.* system properties. Each test sets a channel and launches the activity. It then calls
 * HelloCpp's static entry points or fires the user listener's callbacks, and reads the results
 * back from ShadowLog. The tag AnySDK holds the calls that reached the SDK, hellocpp holds the
 * messages meant for the native side, and a callback code used as a tag holds what HelloCpp logs
 * for that code. Each launch runs initPluginSystem, which replaces the user and billing instances,
 * so a second launch in one test starts with nobody logged in.
 */
package org.norladex.kingofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.anysdk.framework.java.AnySDKListener;
import com.anysdk.framework.java.AnySDKUser;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {
	/**
	 * These are the process-wide properties the AnySDK classes read.
	 */
	private static final String[] CHANNEL = {"anysdk.channelId", "anysdk.customParam", "anysdk.userFunctions",
			"anysdk.iapPlugins", "anysdk.user"};

	/**
	 * Runs both before and after each test, because system properties outlive a test and would
	 * otherwise carry one test's channel into the next.
	 */
	@Before
	@After
	public void clearChannel() {
		for (String property : CHANNEL) {
			System.clearProperty(property);
		}
	}

	/**
	 * A null user leaves anysdk.user cleared, so the channel's login reports code 5, "login fail",
	 * rather than signing anyone in.
	 */
	private static ActivityController<HelloCpp> launch(String channelId, String userFunctions, String user) {
		System.setProperty("anysdk.channelId", channelId);
		System.setProperty("anysdk.userFunctions", userFunctions);
		if (user != null) {
			System.setProperty("anysdk.user", user);
		}
		// The activity reaches resumed, so onCreate has already run initPluginSystem and
		// registered HelloCpp's listeners before any test code calls it.
		return Robolectric.buildActivity(HelloCpp.class).create().start().resume();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> nativeLog() {
		return log("hellocpp");
	}

	/**
	 * Fetches the listener HelloCpp registered with the current AnySDKUser, so a test can play the
	 * channel's own callbacks; fetch it again after each launch.
	 */
	private static AnySDKListener userListener() {
		return AnySDKUser.getInstance().getListener();
	}

	/**
	 * The userId is appended by HelloCpp; on channel 000078 it stays empty.
	 */
	private static final String SUCCESS = "onLoginResult code=1 msg=success userId=";
	private static final String SWITCH = "accountSwitch";
	private static final String TOOLBAR = "callFunction showToolBar 1";

	@Test
	public void startJoinsEngineAndSdk() {
		HelloCpp activity = launch("000001", "", null).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(activity, PluginWrapper.getContext());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), PluginWrapper.getGLSurfaceView());
		assertEquals("initPluginSystem appKey=YOUR_APP_KEY", log("AnySDK").get(0));
		assertNotNull(userListener());
	}

	@Test
	public void loginOnChannel000078SucceedsWithoutTheSdk() {
		launch("000078", "showToolBar", "alice");
		HelloCpp.login();
		// The message carries no user and no "login" reached the SDK, so this channel's login
		// bypasses AnySDKUser entirely.
		assertEquals(List.of(SUCCESS), nativeLog());
		assertFalse(log("AnySDK").contains("login"));
	}

	@Test
	public void loginOnOtherChannelRunsOnUiThreadAndShowsToolbar() throws Exception {
		launch("000001", "showToolBar", "alice");
		// Calls login from a non-main thread; nothing reaches the SDK until the main looper idles,
		// so the call must be posted to the UI thread.
		Thread game = new Thread(HelloCpp::login);
		game.start();
		game.join();
		assertFalse(log("AnySDK").contains("login"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(SUCCESS + "alice"), nativeLog());
		assertTrue(log("AnySDK").contains(TOOLBAR));
	}

	@Test
	public void failedLoginSwitchesAccount() {
		// With no anysdk.user, login reports code 5, which HelloCpp turns into an account switch
		// and no toolbar.
		launch("000001", "showToolBar", null);
		HelloCpp.login();
		assertEquals(List.of(SWITCH), nativeLog());
		assertFalse(log("AnySDK").contains(TOOLBAR));
	}

	@Test
	public void logoutThroughSdkOrAtOnce() {
		// Logout is supported here, so callFunction clears the user id and fires code 7, which
		// yields the account switch.
		launch("000001", "logout", "alice");
		HelloCpp.login();
		ShadowLog.clear();
		HelloCpp.logout();
		assertTrue(log("AnySDK").contains("callFunction logout"));
		assertEquals("", AnySDKUser.getInstance().getUserID());
		assertEquals(List.of(SWITCH), nativeLog());

		// With logout unsupported, the AnySDK log stays empty, not even "not supported", so
		// HelloCpp skips the SDK and reports the switch itself.
		launch("000001", "", "alice");
		ShadowLog.clear();
		HelloCpp.logout();
		assertTrue(log("AnySDK").isEmpty());
		assertEquals(List.of(SWITCH), nativeLog());
	}

	@Test
	public void accountSwitchCallbacks() {
		launch("000001", "showToolBar", "alice");
		// Code 16 arrives before any login, and no toolbar is shown.
		userListener().onCallBack(16, "switch failed");
		assertFalse(log("AnySDK").contains(TOOLBAR));
		HelloCpp.login();
		ShadowLog.clear();

		// After the login, code 15 reports success with the current user and shows the toolbar. A
		// later 16 shows the toolbar again but sends nothing native.
		userListener().onCallBack(15, "switch success");
		assertEquals(List.of(SUCCESS + "alice"), nativeLog());
		assertEquals(List.of(TOOLBAR), log("AnySDK"));

		ShadowLog.clear();
		userListener().onCallBack(16, "switch failed");
		assertEquals(List.of(TOOLBAR), log("AnySDK"));
		assertTrue(nativeLog().isEmpty());
	}

	@Test
	public void codes3To8SwitchAccountAndOthersAreOnlyLogged() {
		launch("000001", "showToolBar", "alice");
		// Codes 3 through 8 each send exactly one account switch.
		for (int code = 3; code <= 8; code++) {
			userListener().onCallBack(code, "changed");
		}
		assertEquals(List.of(SWITCH, SWITCH, SWITCH, SWITCH, SWITCH, SWITCH), nativeLog());

		ShadowLog.clear();
		// An unhandled code is logged under its own number as the tag, with the message appended
		// to "callbacktype:".
		userListener().onCallBack(9, "other");
		assertEquals(List.of("callbacktype:other"), log("9"));
		assertTrue(nativeLog().isEmpty());
		assertTrue(log("AnySDK").isEmpty());
	}

	/**
	 * Fields HelloCpp maps to the charge's keys; Product_Id and Product_Count are expected as 1
	 * although neither is given here.
	 */
	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("productPrice", "6");
		info.put("productName", "gold");
		info.put("ServerId", "s1");
		info.put("playerAccount", "acc");
		info.put("roleName", "hero");
		info.put("roleLevel", "9");
		info.put("roleBalance", "50");
		return info;
	}

	@Test
	public void payChargesFirstPluginAndStaysUnpaid() {
		// Set before launch so that getPluginId returns iap1 and iap2, and only the first is
		// charged.
		System.setProperty("anysdk.iapPlugins", "iap1,iap2");
		launch("000001", "", "alice");
		HelloCpp.payForProduct(product());
		String charge = log("AnySDK").get(log("AnySDK").size() - 1);
		assertTrue(charge, charge.startsWith("payForProduct iap1 {"));
		for (String field : new String[] {"Product_Id=1", "Product_Price=6", "Product_Name=gold", "Server_Id=s1",
				"Product_Count=1", "Role_Id=acc", "Role_Name=hero", "Role_Grade=9", "Role_Balance=50"}) {
			assertTrue(field, charge.contains(field));
		}
		// AnySDKIAP answers every charge with code 1, which HelloCpp's billing listener is
		// expected to log once under tag "1".
		assertEquals(1, log("1").size());
		assertTrue(log("1").get(0), log("1").get(0).startsWith("pay fail, unpaid: {"));
	}

	@Test
	public void payWithoutPluginChargesNothing() {
		launch("000001", "", "alice");
		HelloCpp.payForProduct(product());
		for (String line : log("AnySDK")) {
			assertFalse(line, line.startsWith("payForProduct"));
		}
		assertTrue(log("1").isEmpty());
	}

	/**
	 * ext=login is expected to be added by HelloCpp; playerAccount is passed in but not checked.
	 */
	@Test
	public void submitLoginGameRoleOnlyWhereSupported() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("roleId", "r1");
		info.put("roleName", "hero");
		info.put("roleLevel", "9");
		info.put("zoneId", "z1");
		info.put("zoneName", "north");
		info.put("dataType", "1");
		info.put("playerAccount", "acc");

		launch("000001", "submitLoginGameRole", null);
		ShadowLog.clear();
		HelloCpp.submitLoginGameRole(info);
		String call = log("AnySDK").get(0);
		assertTrue(call, call.startsWith("callFunction submitLoginGameRole {"));
		for (String field : new String[] {"roleId=r1", "roleName=hero", "roleLevel=9", "zoneId=z1", "zoneName=north",
				"dataType=1", "ext=login"}) {
			assertTrue(field, call.contains(field));
		}

		launch("000001", "", null);
		ShadowLog.clear();
		HelloCpp.submitLoginGameRole(info);
		// An empty log, not "is not supported", shows HelloCpp checks support before calling.
		assertTrue(log("AnySDK").isEmpty());
	}

	@Test
	public void channelIdIsTheTrimmedCustomParam() {
		// Needs no launch; " 42 " is trimmed and parsed to 42, and "abc" must throw
		// NumberFormatException.
		System.setProperty("anysdk.customParam", " 42 ");
		assertEquals(42, HelloCpp.getChannelId());
		System.setProperty("anysdk.customParam", "abc");
		try {
			HelloCpp.getChannelId();
			fail("abc is no channel id");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void pauseHidesToolbarOnlyOnChannel000020() {
		launch("000020", "hideToolBar", "alice").pause();
		assertTrue(log("AnySDK").contains("callFunction hideToolBar"));

		ShadowLog.clear();
		// hideToolBar is supported on 000021 too, so its absence there comes from HelloCpp's
		// channel check.
		launch("000021", "hideToolBar", "alice").pause();
		assertFalse(log("AnySDK").contains("callFunction hideToolBar"));
	}

	@Test
	public void lifecycleReachesSdk() {
		ActivityController<HelloCpp> controller = launch("000001", "", null);
		assertTrue(log("AnySDK").contains("onResume"));
		Intent request = new Intent(Intent.ACTION_PICK);
		controller.get().startActivityForResult(request, 7);
		// RESULT_OK is -1, hence the resultCode in the expected line.
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertTrue(log("AnySDK").contains("onActivityResult requestCode=7 resultCode=-1"));
		// The SDK's release is expected only on destroy, not on pause.
		controller.pause();
		assertTrue(log("AnySDK").contains("onPause"));
		assertFalse(log("AnySDK").contains("release"));
		controller.stop().destroy();
		assertTrue(log("AnySDK").contains("release"));
	}

	/**
	 * Turns System.exit into a SecurityException that records the status. The status is held in an
	 * array because the anonymous class can only capture effectively final locals.
	 */
	private static int exitStatusOf(Runnable call) {
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			call.run();
			// fail throws an AssertionError, which the catch does not take, so a call that returns
			// normally fails the test.
			fail("the process did not end");
		} catch (SecurityException expected) {
		} finally {
			// Uninstalled whatever happens, so no later code has its exit blocked.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	@Test
	public void exitFinishesAndEndsProcess() {
		HelloCpp activity = launch("000001", "", null).get();
		assertEquals(0, exitStatusOf(HelloCpp::Exit));
		assertTrue(activity.isFinishing());

		for (int code : new int[] {1, 12}) {
			activity = launch("000001", "", null).get();
			// Taken before the call, from the launch just made; callback codes 1 and 12 are each
			// expected to finish the activity and exit with status 0.
			AnySDKListener listener = userListener();
			assertEquals(0, exitStatusOf(() -> listener.onCallBack(code, "exit")));
			assertTrue(activity.isFinishing());
		}
	}
}
