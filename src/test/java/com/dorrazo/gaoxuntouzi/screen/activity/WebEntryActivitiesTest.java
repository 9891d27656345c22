/*
 * Opens the image and message screens with the kind of intent another app sends, by component,
 * first checking that each screen is exported so it can take that intent. With the app already
 * running after the quote login, the image screen must show a bitmap right after setup, and the
 * message screen must finish itself and start the image screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens a web page opens from outside the running app: the image screen shows its placeholder
 * while the image loads, and the message screen brings the running screen forward.
 */
@RunWith(RobolectricTestRunner.class)
public class WebEntryActivitiesTest {

	@Test
	public void bothWebEntryScreensOpenFromAnOutsideIntent() throws Exception {
		// The quote login comes first, so the message screen finds the app running.
		StubHost.quoteLogin(); // the app is running
		Intent image = outside(ShowWebImageActivity.class).putExtra("image", "http://127.0.0.1:1/none.png");
		ShowWebImageActivity shown = Robolectric.buildActivity(ShowWebImageActivity.class, image).setup().get();
		// Checked right after setup, while the placeholder drawable is showing.
		assertTrue(shown.imageView.getDrawable() instanceof BitmapDrawable); // html/pic/downloading.png

		HandleWebMsgActivity web = Robolectric.buildActivity(HandleWebMsgActivity.class,
				outside(HandleWebMsgActivity.class)).setup().get();
		// The message screen finishes at once instead of showing anything.
		assertTrue(web.isFinishing());
		// The screen it starts is taken from the application's queue of started activities.
		Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShowWebImageActivity.class.getName(), forward.getComponent().getClassName());
	}

	/** An intent another app sends by component; only an exported screen takes it. */
	private static Intent outside(Class<?> screen) throws Exception {
		// Targets the component by package and class name, as an outside app would.
		Intent intent = new Intent().setClassName("com.dorrazo.gaoxuntouzi", screen.getName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo;
		// resolveActivity finds the activity even when it isn't exported, so the exported flag has
		// to be checked directly.
		assertTrue(screen.getSimpleName() + " is not exported", info.exported);
		return intent;
	}
}
