/*
 * Finds every Parcelable class named ...Bean beside QuoteBean and creates it through its
 * no-argument constructor, even when that constructor is private. Each one then goes through the
 * trading test's shared fill-and-round-trip check.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import static org.junit.Assert.assertTrue;

import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingResponseParcelTest;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quote records travel to the screens inside parcelled broadcasts: each creator must read back exactly what
 * writeToParcel wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteBeanParcelTest {

	@Test
	public void everyQuoteBeanComesBackThroughItsCreatorUnchanged() throws Exception {
		// Lists the class files in QuoteBean's directory, so the test needs the classes loaded
		// from a directory on disk.
		String[] names = new File(QuoteBean.class.getResource("QuoteBean.class").toURI()).getParentFile().list();
		int beans = 0;
		for (String name : names) {
			Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
			if (!name.endsWith("Bean.class") || !Parcelable.class.isAssignableFrom(type)) {
				continue;
			}
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object bean = constructor.newInstance();
			TradingResponseParcelTest.fillAndRoundTrip(bean);
			beans++;
		}
		// The lower bound fails the test if the listing finds too few beans.
		assertTrue(beans >= 10);
	}
}
