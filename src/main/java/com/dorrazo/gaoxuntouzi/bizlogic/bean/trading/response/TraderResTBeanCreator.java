/*
 * Rebuilds the trader response from a Parcel: ids, a count, a success flag, product and sequence
 * number, then a run of trade and bookkeeping strings, and finally result, back code and trade
 * type.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for TraderResTBean; reads its fields in writeToParcel order. */
final class TraderResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		TraderResTBean bean = new TraderResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.accountId = parcel.readString();
		bean.orderId = parcel.readString();
		// count and sequenceNo are ints. Apart from the flag and backCode, every other value here
		// is a string.
		bean.count = parcel.readInt();
		// The flag comes from a one-element boolean array whose written length must also be one.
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
		bean.amount = parcel.readString();
		bean.balance = parcel.readString();
		bean.fee = parcel.readString();
		bean.profit = parcel.readString();
		bean.rate = parcel.readString();
		bean.margin = parcel.readString();
		bean.memo = parcel.readString();
		bean.operator = parcel.readString();
		bean.extra = parcel.readString();
		bean.note = parcel.readString();
		bean.tag = parcel.readString();
		bean.category = parcel.readString();
		bean.subCategory = parcel.readString();
		bean.channelCode = parcel.readString();
		bean.reference = parcel.readString();
		bean.custId = parcel.readString();
		bean.result = parcel.readString();
		// backCode is an int near the end; one string too many or too few before it would make
		// readInt consume string data.
		bean.backCode = parcel.readInt();
		bean.tradeType = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TraderResTBean[size];
	}
}
