package org.norladex.kingofwar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric: HelloCpp is created, started and resumed, with the channel that
 * the anysdk.* system properties describe. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHelloCpp {
	@Test
	public void start() {
		Robolectric.buildActivity(HelloCpp.class).create().start().resume();
	}
}
