/*
 * Creates every class named ...ResTBean beside LoginResTBean and gives it a frame head and a value
 * in each simple field. It then writes the bean to a parcel, rebuilds it through its public
 * CREATOR and writes the copy again. The helper is public and static so the quote bean test runs
 * the same check.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade client rebuilds every reply through its bean's CREATOR from the fields in writeToParcel order: each
 * creator must read back exactly what writeToParcel wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingResponseParcelTest {

	@Test
	public void everyTradingReplyBeanComesBackThroughItsCreatorUnchanged() throws Exception {
		String[] names = new File(LoginResTBean.class.getResource("LoginResTBean.class").toURI()).getParentFile().list();
		int beans = 0;
		for (String name : names) {
			if (!name.endsWith("ResTBean.class")) {
				continue;
			}
			Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			BaseBean bean = (BaseBean) constructor.newInstance();
			// Fixed frame head values, so the comparison also covers the head whenever
			// writeToParcel writes it.
			bean.setFrameHead(new FrameHead(12306, (byte) 0xBF, 99));
			fillAndRoundTrip(bean);
			beans++;
		}
		assertTrue(beans >= 30);
	}

	/**
	 * Gives each field of the bean a distinct value, writes it, rebuilds it through its CREATOR and checks that
	 * the copy writes the same bytes.
	 */
	public static void fillAndRoundTrip(Object bean) throws Exception {
		Class<?> type = bean.getClass();
		int n = 0;
		// Only the class's own declared fields are filled; inherited fields and fields of other
		// types keep their constructed values.
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			// n counts instance fields, so a third field of type int gets 1003, while a String
			// gets its field's name; values differ from field to field, so a read in the wrong
			// order changes the output.
			n++;
			Class<?> t = f.getType();
			if (t == String.class) f.set(bean, f.getName());
			else if (t == int.class) f.setInt(bean, 1000 + n);
			else if (t == long.class) f.setLong(bean, 100000L + n);
			else if (t == float.class) f.setFloat(bean, 0.5f + n);
			else if (t == double.class) f.setDouble(bean, 0.25 + n);
			else if (t == byte.class) f.setByte(bean, (byte) n);
			else if (t == boolean.class) f.setBoolean(bean, n % 2 == 0);
			else if (t == byte[].class) f.set(bean, f.getName().getBytes(StandardCharsets.UTF_8));
		}
		byte[] written = marshall((Parcelable) bean);
		Parcel in = Parcel.obtain();
		in.unmarshall(written, 0, written.length);
		// unmarshall leaves the position at the end, and reading must start from zero.
		in.setDataPosition(0);
		Object copy = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(in);
		in.recycle();
		// Comparing the copy's written bytes, not its fields, catches any mismatch between the
		// write order and the creator's read order.
		assertArrayEquals(type.getSimpleName() + " changes through its creator", written,
				marshall((Parcelable) copy));
	}

	private static byte[] marshall(Parcelable bean) {
		Parcel out = Parcel.obtain();
		bean.writeToParcel(out, 0);
		byte[] bytes = out.marshall();
		out.recycle();
		return bytes;
	}
}
