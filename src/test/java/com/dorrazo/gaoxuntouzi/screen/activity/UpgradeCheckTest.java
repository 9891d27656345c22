package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.HorizontalProgressDialog;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.wenhuaservice.BambooDorrazoService;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The upgrade check at start: the splash reads the upgrade description from the HTTP stand-in (the
 * upgrade address setting "domainName" points at it) and follows the version it names.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
	/**
	 * A temp file with the served description; Stub learns its path through stub.upgrade.
	 */
	private Path upgrade;
	private ActivityController<LogoActivity> logo;
	/**
	 * New on every test; httpPort is the port the upgrade address names.
	 */
	private int quotePort, tradePort, httpPort;

	@Before
	public void standIns() throws Exception {
		// Reports external storage as mounted before the splash starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		upgrade = Files.createTempFile("upgrade", ".txt");
		quotePort = freePort();
		tradePort = freePort();
		httpPort = freePort();
		// a fresh process: no quote connection left from an earlier test
		Field client = OptionClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		if (client.get(null) != null) {
			((OptionClient) client.get(null)).disconnect();
		}
		// Only the path is given now; describe writes the contents before the splash starts.
		System.setProperty("stub.upgrade", upgrade.toString());
		logo = Robolectric.buildActivity(LogoActivity.class);
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort)
				.putString("domainName", "http://127.0.0.1:" + httpPort + "/upgrade?").commit();
		// the saved server list ("type,level,ip,port") the splash picks its addresses from
		logo.get().getSharedPreferences("ip_list", 0).edit().putString("0", "1,2,127.0.0.1," + quotePort)
				.putString("1", "2,2,127.0.0.1," + tradePort).commit();
		// settings loaded by an earlier start of the process: the splash reads domainName before it loads them
		ConfigManager.settingsPrefs = logo.get().getPreferences(0);
	}

	@After
	public void removeFiles() {
		// Restores the market file the other tests expect, since one test here points stub.data at
		// a temp copy.
		System.setProperty("stub.data", "stubs/market.txt");
		System.clearProperty("stub.upgrade");
	}

	@Test
	public void newerVersionOffersTheUpgradeAndHandsTheDownloadToTheInstaller() throws Exception {
		serve("stubs/market.txt", httpPort);
		// Version 1.1 with force flag 0: a newer version, offered but not forced.
		describe("1.1", "0");
		logo.setup();
		// Polls for up to 30 seconds for a shown CustomDialog.
		CustomDialog offer = waitForDialog();
		String text = message(offer);
		assertTrue(text, text.contains("最新版本：1.1") && text.contains("图表更流畅") && text.contains("立即升级到最新版本吗？"));
		// Button 2 accepts the offer, which starts the download.
		offer.getButton(2).performClick();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			run(100);
			install = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("no installer", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets the downloaded file itself, which has to be 65536 bytes long.
		assertEquals(65536, new File(install.getData().getPath()).length());
		assertTrue(ShadowDialog.getLatestDialog() instanceof HorizontalProgressDialog);
		// The download's progress dialog was the last one shown and is closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After handing the package to the installer, the splash has killed its process and is
		// finishing.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(logo.get().isFinishing());
	}

	@Test
	public void forcedUpgradeOffersOnlyTheUpgrade() throws Exception {
		serve("stubs/market.txt", httpPort);
		describe("1.1", "1");
		logo.setup();
		CustomDialog offer = waitForDialog();
		String text = message(offer);
		assertTrue(text, text.contains("必须升级到最新版本才可以继续运行。"));
		// Button 1 is hidden and button 2 is shown, so the only way on is to upgrade.
		assertEquals(View.GONE, offer.getButton(1).getVisibility());
		assertEquals(View.VISIBLE, offer.getButton(2).getVisibility());
		run(500);
		// Half a second later there is still no next screen: a forced offer holds the start.
		assertNull(shadowOf(logo.get()).getNextStartedActivity());
	}

	@Test
	public void backgroundServiceFetchesTheDescriptionAndRetriesLaterWhenItCannot() throws Exception {
		serve("stubs/market.txt", httpPort);
		describe("1.1", "0");
		// Only create runs on the splash; the service is started by hand below with request 2.
		logo.create();
		File saved = new File(logo.get().getFilesDir(), "upgrade.xml");
		// A separate service instance with start id 1; the second instance later gets id 2.
		Robolectric.buildService(BambooDorrazoService.class, new Intent().putExtra("request", 2)).create()
				.startCommand(0, 1);
		for (int i = 0; i < 100 && !saved.exists(); i++) {
			run(100);
		}
		// The file can exist before the service has finished writing it, so the test waits a
		// little longer before reading.
		run(200);
		String xml = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<lastversionnew>1.1</lastversionnew>"));

		// the upgrade address unreachable: the service asks itself to try again later
		ConfigManager.settingsPrefs.edit().putString("domainName", "http://127.0.0.1:" + freePort() + "/upgrade?").commit();
		AppUtils.readXmlConfig(logo.get());
		Robolectric.buildService(BambooDorrazoService.class, new Intent().putExtra("request", 2)).create()
				.startCommand(0, 2);
		Intent retry = null;
		for (int i = 0; i < 100 && retry == null; i++) {
			run(100);
			// Drains every queued service start each round; the one with delayedReq set is the
			// retry.
			for (Intent s; (s = shadowOf(logo.get().getApplication()).getNextStartedService()) != null;) {
				if (s.getBooleanExtra("delayedReq", false)) {
					retry = s;
				}
			}
		}
		assertNotNull("no retry", retry);
		// The retry asks for the same request 2.
		assertEquals(2, retry.getIntExtra("request", -1));
	}

	@Test
	public void outdatedClientFetchesTheDescriptionTheStartMissedThenDownloads() throws Exception {
		// the quote stand-in takes no client older than 2.0; the upgrade server is not up yet
		Path market = Files.createTempFile("market", ".txt");
		// A copy of stubs/market.txt with its minVersion line raised from 1.0 to 2.0.
		Files.write(market, new String(Files.readAllBytes(Paths.get("stubs/market.txt")), StandardCharsets.UTF_8)
				.replace("minVersion|1.0", "minVersion|2.0").getBytes(StandardCharsets.UTF_8));
		serve(market.toString(), 0);
		LogoActivity.latestVersion = ""; // a fresh process has read no version yet
		// The description now names 2.0, forced, for when HTTP comes up.
		describe("2.0", "1");
		logo.setup();
		CustomDialog outdated = waitForDialog();
		assertTrue(message(outdated), message(outdated).contains("客户端版本过低"));

		// the upgrade server is up now: the upgrade button fetches the description, then the package
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "0", "0", "" + httpPort });
		outdated.getButton(2).performClick();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			run(100);
			install = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("no installer", install);
		// latestVersion was cleared above, so 2.0 can only come from the late fetch.
		assertEquals("2.0", LogoActivity.latestVersion);
		// The package file name carries version 2.0.
		assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/download/gaoxuntouzi2.0_1.apk"));
		assertEquals(65536, new File(install.getData().getPath()).length());
		assertTrue(ShadowDialog.getLatestDialog() instanceof HorizontalProgressDialog);
	}

	/** Starts the stand-ins: quotes and trading on the market data, HTTP on httpPort (0: none). */
	private void serve(String market, int http) throws Exception {
		System.setProperty("stub.data", market);
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort, "" + http });
	}

	/** The stand-in's upgrade description (stubs/upgrade.txt) with this version and force flag. */
	private void describe(String version, String force) throws Exception {
		String d = new String(Files.readAllBytes(Paths.get("stubs/upgrade.txt")), StandardCharsets.UTF_8)
				.replace("lastversionnew|1.0", "lastversionnew|" + version)
				.replace("forceupdatenew|0", "forceupdatenew|" + force);
		Files.write(upgrade, d.getBytes(StandardCharsets.UTF_8));
	}

	private CustomDialog waitForDialog() throws Exception {
		// 300 rounds of 100 ms; returns the first shown CustomDialog, whatever its text.
		for (int i = 0; i < 300; i++) {
			run(100);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof CustomDialog && d.isShowing()) {
				return (CustomDialog) d;
			}
		}
		throw new AssertionError("no upgrade dialog");
	}

	private static String message(CustomDialog dialog) {
		// The message is the first child of the dialog's container view.
		return ((TextView) ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0)).getText().toString();
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Like StubHost.run, but started services are not delivered; the test that needs them pulls
	 * them itself.
	 */
	private static void run(long millis) throws InterruptedException {
		Thread.interrupted(); // LogoActivity.finish() interrupts the main thread
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
