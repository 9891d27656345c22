/*
 * Rebuilds the max-order-volume response from a Parcel: header, exchange and result, back code, a
 * validity flag, then contract and position strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for MaxOrderVolResTBean; reads its fields in writeToParcel order. */
final class MaxOrderVolResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		MaxOrderVolResTBean bean = new MaxOrderVolResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.exchangeNo = parcel.readString();
		bean.result = parcel.readString();
		bean.backCode = parcel.readInt();
		// This is a one-element boolean array; if the written length differs, readBooleanArray
		// throws.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.valid = flags1[0];
		bean.contractName = parcel.readString();
		bean.contractId = parcel.readString();
		bean.status = parcel.readString();
		bean.position = parcel.readString();
		bean.remark = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MaxOrderVolResTBean[size];
	}
}
