/*
 * Gives every screen shared helpers and an exitState field that records how the screen was last
 * left. The transition helpers set exitState and apply the same fade animation, and onResume sets
 * it back to 0 each time the screen shows again.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * Base of the app's screens: window style, the restart check and the page transitions.
 */
public class BaseActivity extends Activity {

	/** How the screen was left: 0 shown, 1 another screen started, 2 finished, 3 an external page opened, 4 closed while created. */
	protected int exitState = 0;

	/** Full screen without a title bar (the splash); before super.onCreate. */
	protected final void setWindowStyle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** A screen that only passes an intent on and shows nothing; before super.onCreate. */
	protected final void prepareActivity() {
		setTheme(android.R.style.Theme_NoDisplay);
	}

	/**
	 * The screens read what the splash sets up (LogManager.displayMetrics). When the process was
	 * started on this screen without it, the app starts again from the splash and this screen closes.
	 */
	protected final boolean isRestarting() {
		if (LogManager.displayMetrics != null) {
			return false;
		}
		// FLAG_ACTIVITY_CLEAR_TOP closes the screens above a LogoActivity already in the task,
		// instead of stacking a second one.
		startActivity(new Intent(this, LogoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
		// finish called during onCreate skips onResume, so this 4 is not reset to 0.
		exitState = 4;
		return true;
	}

	/** Called after finish(). */
	protected final void afterFinish() {
		exitState = 2;
		// overridePendingTransition replaces the default animation only when it directly follows
		// finish or startActivity, so these helpers are called after those calls.
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
	}

	/** Closes the screen with the app's transition. */
	protected final void closeActivity() {
		finish();
		// finish comes first so that afterFinish's transition applies to this close.
		afterFinish();
	}

	/** Called after starting another screen of the app. */
	protected final void afterStartActivity() {
		exitState = 1;
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
	}

	/** Called by AppUtils after it opened a page in the browser. */
	public final void onExternalPageOpened() {
		exitState = 3;
	}

	@Override
	protected void onResume() {
		super.onResume();
		exitState = 0;
	}
}
