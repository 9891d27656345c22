/*
 * Rebuilds the exchange-rate bean from a Parcel: header, three strings, then the rate.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for ExchangeRateResTBean; reads its fields in writeToParcel order. */
final class ExchangeRateResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ExchangeRateResTBean bean = new ExchangeRateResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.currency = parcel.readString();
		bean.currencyName = parcel.readString();
		bean.updateTime = parcel.readString();
		// rate is the only float and comes last; a value written at another width would be read
		// back wrong here.
		bean.rate = parcel.readFloat();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ExchangeRateResTBean[size];
	}
}
