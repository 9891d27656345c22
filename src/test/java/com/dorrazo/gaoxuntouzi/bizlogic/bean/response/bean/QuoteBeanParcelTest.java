package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;


import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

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
			int n = 0;
			for (Field f : type.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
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
			in.setDataPosition(0);
			Object copy = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(in);
			in.recycle();
			assertArrayEquals(type.getSimpleName() + " changes through its creator", written,
					marshall((Parcelable) copy));
			beans++;
		}
		assertTrue(beans >= 10);
	}

	private static byte[] marshall(Parcelable bean) {
		Parcel out = Parcel.obtain();
		bean.writeToParcel(out, 0);
		byte[] bytes = out.marshall();
		out.recycle();
		return bytes;
	}
}
