/*
 * Writes today's log into a temporary log directory and uploads it from the settings screen's
 * upload row. It then checks the single file the stub server stores in the directory named by the
 * stub.uploads property. The stored file must begin with exactly the local log's bytes and may be
 * longer. Only its first, header line is readable text.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Today's log, written by LogManager, uploaded from the settings through the quote link to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

	@Test
	public void todaysLogIsUploadedToTheQuoteStandInAndTheResultShown() throws Exception {
		File uploads = Files.createTempDirectory("uploads").toFile();
		// the host's SD card: mounted, with the app's log directory
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// LogManager.logDir is static, so this redirection to a temporary directory holds for the
		// rest of the process.
		LogManager.logDir = Files.createTempDirectory("sdcard").toString() + "/gaoxuntouzi";
		// Passes the upload directory to the stub server through a system property; the test later
		// expects exactly one file there.
		System.setProperty("stub.uploads", uploads.getPath());
		StubHost.quoteLogin();

		// settings → upload log (row 20) opens the upload screen listing today's log first
		ConfigSettingActivity settings = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		((ListView) settings.findViewById(R.id.settingList)).performItemClick(null, 20, 20);
		// Row 20 of the settings list is the log upload entry; its click starts
		// SettingForRadioActivity, built below from that very intent.
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingForRadioActivity.class.getName(), open.getComponent().getClassName());
		SettingForRadioActivity upload = Robolectric.buildActivity(SettingForRadioActivity.class, open).setup().get();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Log files are named yyyyMMdd.log, and today's comes first in the list.
		assertEquals(today + ".log", LogManager.logFileNames[0]);
		byte[] log = Files.readAllBytes(new File(LogManager.logDir, today + ".log").toPath());

		((EditText) upload.findViewById(R.id.edit_phone)).setText("13800000000");
		// The phone number is filled in first, then row 0 selects today's log.
		upload.getListView().performItemClick(null, 0, 0);
		upload.findViewById(R.id.btn_upload).performClick();
		String succeeded = upload.getString(R.string.setUpLoadLogSucceed);
		// Polls up to about ten seconds until the success text has been shown.
		for (int i = 0; i < 100 && !StubHost.shown(succeeded); i++) {
			StubHost.run(100);
		}
		// shown by the background service's short message
		assertTrue(StubHost.shown(succeeded));
		File[] stored = uploads.listFiles();
		assertEquals(1, stored.length);
		byte[] got = Files.readAllBytes(stored[0].toPath());
		// The stored file may be longer than the local log, so only its first log.length bytes are
		// compared.
		assertTrue(got.length >= log.length);
		byte[] head = new byte[log.length];
		System.arraycopy(got, 0, head, 0, log.length);
		assertArrayEquals(log, head);
		// the lines after the plain <log> line are encrypted
		String text = new String(got, StandardCharsets.UTF_8);
		assertTrue(text.startsWith("<log ver=\"2.0\" platform=\"Android\""));
		// Besides the plain header, the file has more than ten lines, and neither an item nor a
		// mobileinfo tag appears in readable form.
		assertTrue(text.split("\n").length > 10);
		assertFalse(text.contains("<item") || text.contains("<mobileinfo>"));
	}
}
