/*
 * Rebuilds the exit-date bean from a Parcel: the header, then two strings in sequence.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for ConditionUserExitDateResTBean; reads its fields in writeToParcel order. */
final class ConditionUserExitDateResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ConditionUserExitDateResTBean bean = new ConditionUserExitDateResTBean();
		// The header is read through FrameHead's own creator with no class-name prefix, so it must
		// have been written inline ahead of the two strings.
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.userId = parcel.readString();
		bean.exitDate = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionUserExitDateResTBean[size];
	}
}
