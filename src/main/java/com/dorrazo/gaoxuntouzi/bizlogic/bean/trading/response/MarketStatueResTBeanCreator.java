/*
 * Rebuilds the market-status response from a Parcel: header, three status ints, three status
 * texts, four more ints, then exchange, variety and contract codes.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for MarketStatueResTBean; reads its fields in writeToParcel order. */
final class MarketStatueResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		MarketStatueResTBean bean = new MarketStatueResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		// The ints and strings come in runs, and the writer's runs must have the same lengths;
		// otherwise readInt would consume bytes that belong to a string.
		bean.marketStatus = parcel.readInt();
		bean.tradeStatus = parcel.readInt();
		bean.auctionStatus = parcel.readInt();
		bean.statusText = parcel.readString();
		bean.statusDesc = parcel.readString();
		bean.statusTime = parcel.readString();
		bean.statusCode = parcel.readInt();
		bean.frameType = parcel.readInt();
		bean.realTradeFlag = parcel.readInt();
		bean.scopeType = parcel.readInt();
		bean.exchangeCode = parcel.readString();
		bean.varietyCode = parcel.readString();
		bean.contractCode = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MarketStatueResTBean[size];
	}
}
