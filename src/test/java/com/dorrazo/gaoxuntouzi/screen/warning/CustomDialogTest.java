/*
 * Shows the app's CustomDialog in a Robolectric activity and clicks its buttons. The tests check
 * what the listener receives or, when there is no listener, that the dialog closes.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's dialog: its buttons call their listener, or close the dialog when they have none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDialogTest {

	/**
	 * Keeps the last content view and button index its callback was given. It never dismisses the
	 * dialog, so the dialog stays up after a click.
	 */
	private static final class Recorder implements DialogButtonListener {
		View contentView;
		int which;

		@Override
		public void onButtonClick(View contentView, View button, int which, Dialog dialog) {
			this.contentView = contentView;
			this.which = which;
		}
	}

	@Test
	public void rightButtonCallsItsListenerWithTheMessageView() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Recorder recorder = new Recorder();
		CustomDialog dialog = CustomDialog.create(activity, "登录结果", "网络不通！", "否", "是", null, recorder);
		// This text is appended to the message, so the content view the listener gets shows both
		// joined.
		dialog.setSubMessage("\n(提示)");
		dialog.showDialog();
		// Index 2 is the button labelled by the second of the two button labels passed to create.
		dialog.getButton(2).performClick();
		assertEquals(2, recorder.which);
		assertEquals("网络不通！\n(提示)", ((TextView) recorder.contentView).getText().toString());
		assertTrue(dialog.isShowing());
		assertEquals("是", dialog.getButton(2).getText().toString());
	}

	@Test
	public void buttonWithoutListenerClosesTheDialog() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The short form passes no button labels and no listener. Button 1 is then hidden, and
		// button 2 takes the custom_dialog_pos string.
		CustomDialog dialog = CustomDialog.create(activity, "提示", "未知错误", null);
		dialog.showDialog();
		assertEquals(View.GONE, dialog.getButton(1).getVisibility());
		assertEquals(activity.getString(R.string.custom_dialog_pos), dialog.getButton(2).getText().toString());
		dialog.getButton(2).performClick();
		assertFalse(dialog.isShowing());
	}
}
