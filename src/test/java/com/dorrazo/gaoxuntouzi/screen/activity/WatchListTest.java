package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The watch list: contracts added as the chart menu adds them, shown and edited on the manage
 * screen, kept in the app's preferences across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

	@Test
	public void addedContractsAreListedReorderedAndDeletedAcrossARestart() throws Exception {
		startApp();
		MarketOptionActivity.addToZixuan(1, 5785, "沪铜2602");
		MarketOptionActivity.addToZixuan(3, 2105, "豆粕2605");
		MarketOptionActivity.addToZixuan(0, 1, "沪深2601");
		MarketOptionActivity.addToZixuan(1, 5785, "沪铜2602");
		assertEquals("[沪铜2602, 豆粕2605, 沪深2601]", names(openManage()).toString());

		ActivityController<ManageZiXuanContractsActivity> manage = Robolectric
				.buildActivity(ManageZiXuanContractsActivity.class).setup();
		ListView list = manage.get().getListView();
		layout(list);
		list.getChildAt(0).findViewById(R.id.btn_imageview_down).performClick();
		run(1000);
		layout(list);
		View delete = list.getChildAt(2).findViewById(R.id.btnDele);
		delete.performClick();
		run(1000);
		layout(list);
		list.getChildAt(2).findViewById(R.id.btnDele).performClick();
		run(1000);
		manage.pause().stop().destroy();

		// A restart reads the list back from the preferences.
		assertEquals("[豆粕2605, 沪铜2602]", names(openManage()).toString());
		assertEquals(2, ConfigManager.cachePrefs.getAll().size());
	}

	private static ManageZiXuanContractsActivity openManage() throws Exception {
		ManageZiXuanContractsActivity manage = Robolectric.buildActivity(ManageZiXuanContractsActivity.class)
				.setup().get();
		layout(manage.getListView());
		return manage;
	}

	private static List<String> names(ManageZiXuanContractsActivity manage) {
		List<String> names = new ArrayList<>();
		ListView list = manage.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.text1)).getText().toString());
		}
		return names;
	}

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The stand-ins, then the splash until it opens the market screen (code tables loaded). */
	static void startApp() throws Exception {
		int quotePort = freePort(), tradePort = freePort();
		System.setProperty("stub.data", "stubs/market.txt");
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort });
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		logo.setup();
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			run(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the splash started no screen", next);
	}

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
