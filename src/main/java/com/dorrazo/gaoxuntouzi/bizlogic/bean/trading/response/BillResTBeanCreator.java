/*
 * Rebuilds a BillResTBean from a Parcel: the frame head first, with no sub-frame head, then
 * strings, ints, a boolean flag, a byte and a byte array in the writer's order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for BillResTBean; reads its fields in writeToParcel order. */
final class BillResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		BillResTBean bean = new BillResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.orderId = parcel.readString();
		bean.billNo = parcel.readString();
		bean.status = parcel.readInt();
		bean.accountNo = parcel.readString();
		// The flag was written as a one-element boolean array, so a matching one-element array is
		// read and index 0 taken.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.flag = flags1[0];
		bean.name = parcel.readString();
		bean.count = parcel.readInt();
		bean.kind = parcel.readByte();
		bean.text = parcel.readString();
		bean.data = parcel.createByteArray();
		bean.memo = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new BillResTBean[size];
	}
}
