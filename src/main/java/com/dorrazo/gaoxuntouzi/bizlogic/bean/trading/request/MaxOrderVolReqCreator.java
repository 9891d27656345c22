/*
 * Rebuilds a MaxOrderVolReqTBean from a Parcel: the FrameHead header, then ten strings read in a
 * fixed order, from account and contract through price and the order flags to maxVolume and
 * extraInfo.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class MaxOrderVolReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		MaxOrderVolReqTBean MaxOrderVolReqT = new MaxOrderVolReqTBean();
		MaxOrderVolReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		MaxOrderVolReqT.account = localParcel.readString();
		MaxOrderVolReqT.contractCode = localParcel.readString();
		MaxOrderVolReqT.direction = localParcel.readString();
		MaxOrderVolReqT.offsetFlag = localParcel.readString();
		// price and maxVolume are strings, so a value such as a decimal price passes through
		// without float rounding.
		MaxOrderVolReqT.price = localParcel.readString();
		MaxOrderVolReqT.orderType = localParcel.readString();
		MaxOrderVolReqT.hedgeFlag = localParcel.readString();
		MaxOrderVolReqT.timeCondition = localParcel.readString();
		MaxOrderVolReqT.maxVolume = localParcel.readString();
		MaxOrderVolReqT.extraInfo = localParcel.readString();
		return MaxOrderVolReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MaxOrderVolReqTBean[size];
	}
}
