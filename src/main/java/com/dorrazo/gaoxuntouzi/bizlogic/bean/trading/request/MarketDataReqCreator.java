/*
 * Rebuilds a MarketDataReqTBean from a Parcel: the FrameHead header, then seven strings covering
 * the contract, exchange, time window, interval, data type and limit.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class MarketDataReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		MarketDataReqTBean MarketDataReqT = new MarketDataReqTBean();
		MarketDataReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		MarketDataReqT.contractCode = localParcel.readString();
		MarketDataReqT.exchangeCode = localParcel.readString();
		MarketDataReqT.beginTime = localParcel.readString();
		MarketDataReqT.endTime = localParcel.readString();
		MarketDataReqT.interval = localParcel.readString();
		MarketDataReqT.dataType = localParcel.readString();
		// limit is read as a string rather than an int, so no number check happens here.
		MarketDataReqT.limit = localParcel.readString();
		return MarketDataReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MarketDataReqTBean[size];
	}
}
