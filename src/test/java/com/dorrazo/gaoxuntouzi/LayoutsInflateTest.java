/*
 * Inflates every layout the R class lists, inside a plain Application with a device default theme,
 * and collects each failure's root cause so one run reports every broken layout.
 */
package com.dorrazo.gaoxuntouzi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {
	@Test
	public void everyLayoutInflates() throws Exception {
		ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
				android.R.style.Theme_DeviceDefault);
		// What LogoActivity sets up at start, before any screen inflates its views.
		LogManager.displayMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(LogManager.displayMetrics);
		List<String> failed = new ArrayList<>();
		for (Field f : R.layout.class.getFields()) {
			try {
				// A parent with attachToRoot false lets the root's layout attributes resolve
				// without adding the view anywhere.
				LayoutInflater.from(context).inflate(f.getInt(null), new FrameLayout(context), false);
			} catch (RuntimeException | LinkageError e) {
				Throwable c = e;
				// Inflation wraps the real error, so the innermost cause is the one recorded.
				while (c.getCause() != null) {
					c = c.getCause();
				}
				failed.add(f.getName() + ": " + c);
			}
		}
		// Comparing with an empty string puts every failure into the assertion's diff.
		assertEquals("", String.join("\n", failed));
	}
}
