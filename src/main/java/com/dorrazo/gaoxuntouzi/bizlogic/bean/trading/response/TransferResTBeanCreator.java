/*
 * Rebuilds the transfer response from a Parcel: header, account, count, exchange code, a success
 * flag, then product, order and bank strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for TransferResTBean; reads its fields in writeToParcel order. */
final class TransferResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		TransferResTBean bean = new TransferResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.accountId = parcel.readString();
		// Here count comes before exchangeCode, an order that differs from the trader creators, so
		// code copied between these creators must be checked against this sequence.
		bean.count = parcel.readInt();
		bean.exchangeCode = parcel.readString();
		// The flag is read from a one-element boolean array, and the writer's array length must
		// match it.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.success = flags1[0];
		bean.productCode = parcel.readString();
		bean.productName = parcel.readString();
		bean.direction = parcel.readString();
		bean.price = parcel.readString();
		bean.quantity = parcel.readString();
		bean.entrustType = parcel.readString();
		bean.status = parcel.readString();
		bean.serialId = parcel.readString();
		bean.message = parcel.readString();
		bean.requestKey = parcel.readString();
		bean.bankCode = parcel.readString();
		bean.bankAccount = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TransferResTBean[size];
	}
}
