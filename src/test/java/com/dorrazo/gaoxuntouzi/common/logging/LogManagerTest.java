/*
 * Points the log directory at a temporary folder, creates six earlier daily files, then starts the
 * logger and writes one entry. Listing the dates must keep today's file and the four newest before
 * it, with their Chinese date labels. Today's file must hold a plain header line followed by lines
 * that each decrypt on their own.
 */
package com.dorrazo.gaoxuntouzi.common.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The daily log files: at most five kept, listed newest first, each line encrypted on its own. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

	@Test
	public void keepsFiveDailyFilesNewestFirstEachLineEncrypted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Files.createTempDirectory("sdcard").toFile();
		LogManager.logDir = dir.getPath();
		LogManager.displayMetrics = app.getResources().getDisplayMetrics();
		String[] days = new String[7];
		Calendar day = Calendar.getInstance();
		// days[0] is today and each next entry is one day earlier; only the six earlier days get
		// empty files here, and today's file comes from the logger.
		for (int i = 0; i < days.length; i++, day.add(Calendar.DAY_OF_MONTH, -1)) {
			days[i] = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
			if (i > 0) {
				new File(dir, days[i] + ".log").createNewFile();
			}
		}
		LogManager.initLogger(app);
		LogManager.writeLog("M", "T", "a<b & \"c\"");

		assertTrue(LogManager.loadLogDates(app));
		// Seven days are on disk, so the two oldest are left out of the list.
		assertArrayEquals(new String[] { days[0] + ".log", days[1] + ".log", days[2] + ".log", days[3] + ".log",
				days[4] + ".log" }, LogManager.logFileNames);
		assertEquals(days[1].substring(0, 4) + "年" + days[1].substring(4, 6) + "月" + days[1].substring(6) + "日",
				LogManager.logDateLabels[1]);

		List<String> lines = Files.readAllLines(new File(dir, days[0] + ".log").toPath());
		assertTrue(lines.get(0).startsWith("<log ver=\"2.0\" platform=\"Android\""));
		List<String> plain = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			plain.add(decrypt(line));
		}
		// The first encrypted line opens the device info block.
		assertEquals("<mobileinfo>\n", plain.get(0));
		assertTrue(plain.contains("<content>\n"));
		String item = plain.get(plain.size() - 1);
		// The message's <, & and quotes are escaped as XML entities inside the attribute.
		assertTrue(item, item.matches(
				"<item time=\"[0-9:.]+\" module=\"M\" type=\"T\" msg=\"a&lt;b &amp; &quot;c&quot;\" />\n"));
	}

	/** The log's own line cipher (common.util.CryptoHelper) read back. */
	private static String decrypt(String line) throws Exception {
		// Reached by reflection, since this test sits outside the helper's package.
		Method decrypt = Class.forName("com.dorrazo.gaoxuntouzi.common.util.CryptoHelper")
				.getDeclaredMethod("decrypt", String.class, String.class);
		decrypt.setAccessible(true);
		return (String) decrypt.invoke(null, line, "YOUR_LOG_KEY");
	}
}
