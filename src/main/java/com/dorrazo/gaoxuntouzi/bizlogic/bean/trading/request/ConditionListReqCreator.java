/*
 * Rebuilds a ConditionListReqTBean from a Parcel by reading a FrameHead header and then the
 * account, date range and status strings, in the order they were written.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ConditionListReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		ConditionListReqTBean ConditionListReqT = new ConditionListReqTBean();
		ConditionListReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		ConditionListReqT.account = localParcel.readString();
		// The dates stay as strings here, with no parsing or range check.
		ConditionListReqT.beginDate = localParcel.readString();
		ConditionListReqT.endDate = localParcel.readString();
		ConditionListReqT.status = localParcel.readString();
		return ConditionListReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionListReqTBean[size];
	}
}
