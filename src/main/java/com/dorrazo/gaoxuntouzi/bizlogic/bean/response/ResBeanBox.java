/*
 * Base for list replies. Subclasses inherit items and the write of heads then list, and subclasses
 * with extra fields append them after calling super.writeToParcel.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

import java.util.ArrayList;

/**
 * A reply holding a list of records. Written as frame head, sub-frame head, then the list; the
 * creators read the same order.
 */
abstract class ResBeanBox extends BaseBean implements Parcelable {
	/**
	 * Starts as an empty list, so creators can fill it in place with readTypedList.
	 */
	ArrayList items = new ArrayList();

	public final ArrayList getItems() {
		return items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		subFrameHead.writeToParcel(out, flags);
		out.writeTypedList(items);
	}
}
