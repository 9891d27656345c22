/*
 * Rebuilds the order-query response from a Parcel: account and contract, back code, a validity
 * flag, system number and status code, then a long run of order, match and error strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for OrderResTBean; reads its fields in writeToParcel order. */
final class OrderResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		OrderResTBean bean = new OrderResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.accountNo = parcel.readString();
		bean.contractCode = parcel.readString();
		bean.backCode = parcel.readInt();
		// The written boolean array must also have length one, or readBooleanArray throws.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.valid = flags1[0];
		bean.orderSysNo = parcel.readString();
		// statusCode is an int, while orderStatus further down is a string; both are read, at
		// different positions.
		bean.statusCode = parcel.readInt();
		bean.exNo = parcel.readString();
		bean.contract = parcel.readString();
		bean.offsetFlag = parcel.readString();
		bean.bidAsk = parcel.readString();
		bean.eoFlag = parcel.readString();
		bean.orderDate = parcel.readString();
		bean.orderNo = parcel.readString();
		bean.updateTime = parcel.readString();
		bean.orderStatus = parcel.readString();
		bean.tradeCount = parcel.readString();
		bean.filledVolume = parcel.readString();
		bean.remainVolume = parcel.readString();
		bean.orderPrice = parcel.readString();
		bean.matchTime = parcel.readString();
		bean.avgPrice = parcel.readString();
		bean.tradeNo = parcel.readString();
		bean.cancelVolume = parcel.readString();
		// errorMsg, errorCode and errorMessage are three separate strings read back to back; if
		// their order differs from the writer's, the texts swap fields.
		bean.errorMsg = parcel.readString();
		bean.errorCode = parcel.readString();
		bean.errorMessage = parcel.readString();
		bean.frontId = parcel.readString();
		bean.sessionId = parcel.readString();
		bean.orderRef = parcel.readString();
		bean.remark = parcel.readString();
		bean.limitPrice = parcel.readString();
		bean.specialAccount = parcel.readString();
		bean.result = parcel.readString();
		bean.orderQty = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new OrderResTBean[size];
	}
}
