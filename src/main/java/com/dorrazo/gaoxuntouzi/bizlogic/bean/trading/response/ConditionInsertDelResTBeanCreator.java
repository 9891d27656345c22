/*
 * Rebuilds the response bean from a Parcel: the shared header first, then ten values read one
 * after another with no tags, so where each read lands depends on every read before it.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for ConditionInsertDelResTBean; reads its fields in writeToParcel order. */
final class ConditionInsertDelResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ConditionInsertDelResTBean bean = new ConditionInsertDelResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.orderId = parcel.readString();
		bean.billNo = parcel.readString();
		// status is the only int in this sequence; reading it as a String, or moving it, would
		// shift every later field.
		bean.status = parcel.readInt();
		bean.contractCode = parcel.readString();
		bean.exchangeCode = parcel.readString();
		bean.direction = parcel.readString();
		bean.result = parcel.readString();
		bean.identify = parcel.readString();
		bean.serial = parcel.readString();
		bean.message = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionInsertDelResTBean[size];
	}
}
