/*
 * Rebuilds the order-insert response from a Parcel: the header, then thirty-three strings in the
 * written order. Because every value is a string, a reordering mistake never throws. It only moves
 * values into the wrong fields, for example a price ending up in quantity.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for OrderInsertResTBean; reads its fields in writeToParcel order. */
final class OrderInsertResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		OrderInsertResTBean bean = new OrderInsertResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.orderNo = parcel.readString();
		bean.contractId = parcel.readString();
		bean.bidAsk = parcel.readString();
		bean.priceType = parcel.readString();
		bean.price = parcel.readString();
		bean.quantity = parcel.readString();
		bean.validity = parcel.readString();
		bean.message = parcel.readString();
		bean.orderDate = parcel.readString();
		bean.remark = parcel.readString();
		bean.orderStatus = parcel.readString();
		bean.tradeTime = parcel.readString();
		bean.exchangeNo = parcel.readString();
		// The filled, frozen and cancelled volumes are strings, so any arithmetic on them needs
		// parsing by the caller.
		bean.filledVolume = parcel.readString();
		bean.frozenVolume = parcel.readString();
		bean.cancelVolume = parcel.readString();
		bean.positionId = parcel.readString();
		bean.marginRate = parcel.readString();
		bean.sessionNo = parcel.readString();
		bean.orderCode = parcel.readString();
		bean.orderSysNo = parcel.readString();
		bean.tradeType = parcel.readString();
		bean.errorMsg = parcel.readString();
		bean.errorCode = parcel.readString();
		bean.result = parcel.readString();
		bean.openClose = parcel.readString();
		bean.requestId = parcel.readString();
		bean.localOrderNo = parcel.readString();
		bean.orderSeat = parcel.readString();
		// orderSeat and seatNo are separate values read in this order; swapping them on either
		// side swaps their meaning.
		bean.seatNo = parcel.readString();
		bean.peripheralNo = parcel.readString();
		bean.orderType = parcel.readString();
		bean.orderAccount = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		// Slots of the returned array are null until filled.
		return new OrderInsertResTBean[size];
	}
}
