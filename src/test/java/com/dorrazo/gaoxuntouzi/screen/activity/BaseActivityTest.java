/*
 * Checks that a screen created while LogManager.displayMetrics is null finishes during onCreate
 * and restarts LogoActivity with FLAG_ACTIVITY_CLEAR_TOP. Each screen is only created, not set up,
 * because the redirect must already have happened by the end of onCreate.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' base classes: a screen the splash has not prepared the process for sends the app back to the splash. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void aScreenOpenedBeforeTheSplashClosesAndStartsTheSplash() {
		LogManager.displayMetrics = null; // what LogoActivity.onCreate sets first
		// Both screens run under the same null metrics; nothing in the loop sets the field again
		// between them.
		for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
				AgencyActivity.class, ManageZiXuanContractsActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).create().get();
			assertTrue(screen.getSimpleName(), activity.isFinishing());
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(LogoActivity.class.getName(), next.getComponent().getClassName());
			// With clear-top, the restarted splash drops any screens stacked above it.
			assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}
}
