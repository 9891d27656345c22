/*
 * Rebuilds a PositionReqTBean from a Parcel: the FrameHead header, then the account, contract,
 * exchange and a start and end date, all as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class PositionReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		PositionReqTBean PositionReqT = new PositionReqTBean();
		PositionReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		PositionReqT.accountNo = localParcel.readString();
		PositionReqT.contractCode = localParcel.readString();
		PositionReqT.exchangeCode = localParcel.readString();
		// The dates are kept exactly as read, so an empty or null string is not replaced by a
		// default.
		PositionReqT.startDate = localParcel.readString();
		PositionReqT.endDate = localParcel.readString();
		return PositionReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new PositionReqTBean[size];
	}
}
