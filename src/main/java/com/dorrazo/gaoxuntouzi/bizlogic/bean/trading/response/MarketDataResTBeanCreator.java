/*
 * Rebuilds a market-data response from a Parcel: header, code and result, the back code, then
 * exchange, contract and price values, all kept as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for MarketDataResTBean; reads its fields in writeToParcel order. */
final class MarketDataResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		MarketDataResTBean bean = new MarketDataResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.code = parcel.readString();
		bean.result = parcel.readString();
		// backCode is the only int in this sequence.
		bean.backCode = parcel.readInt();
		bean.exNo = parcel.readString();
		bean.exName = parcel.readString();
		bean.contract = parcel.readString();
		bean.contractName = parcel.readString();
		// Prices and volume stay strings; no number parsing happens while unparcelling, so bad
		// numeric text only surfaces where callers convert it.
		bean.newPrice = parcel.readString();
		bean.appStop = parcel.readString();
		bean.deprStop = parcel.readString();
		bean.limitUp = parcel.readString();
		bean.limitDown = parcel.readString();
		bean.settle = parcel.readString();
		bean.preSettle = parcel.readString();
		bean.volume = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MarketDataResTBean[size];
	}
}
