/*
 * Rebuilds the trading-code response from a Parcel. Its first eleven reads follow the same
 * sequence as TraderResTBeanCreator, then come tradingCode, back code, exchange and seat.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for TradingCodeResTBean; reads its fields in writeToParcel order. */
final class TradingCodeResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		TradingCodeResTBean bean = new TradingCodeResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.accountId = parcel.readString();
		bean.orderId = parcel.readString();
		bean.count = parcel.readInt();
		// This is a one-element boolean array; a different written length makes readBooleanArray
		// throw.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.success = flags1[0];
		bean.productCode = parcel.readString();
		bean.sequenceNo = parcel.readInt();
		bean.side = parcel.readString();
		bean.price = parcel.readString();
		bean.quantity = parcel.readString();
		bean.entrustType = parcel.readString();
		bean.remark = parcel.readString();
		bean.tradingCode = parcel.readString();
		// backCode is an int placed between two strings.
		bean.backCode = parcel.readInt();
		bean.exchangeCode = parcel.readString();
		bean.seatNo = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TradingCodeResTBean[size];
	}
}
