/*
 * Rebuilds the order-cancel response from a Parcel: the header, then sixteen strings in the
 * written order. Since every value is a string, a misordered read raises no error; the values just
 * land in the wrong fields.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for OrderDelResTBean; reads its fields in writeToParcel order. */
final class OrderDelResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		OrderDelResTBean bean = new OrderDelResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.orderNo = parcel.readString();
		bean.contractId = parcel.readString();
		bean.bidAsk = parcel.readString();
		bean.orderType = parcel.readString();
		bean.price = parcel.readString();
		bean.quantity = parcel.readString();
		// deleteStatus and message are kept as raw text; no code mapping happens here.
		bean.deleteStatus = parcel.readString();
		bean.message = parcel.readString();
		bean.tradeDate = parcel.readString();
		bean.note = parcel.readString();
		bean.remark = parcel.readString();
		bean.result = parcel.readString();
		bean.exchangeCode = parcel.readString();
		bean.seatNo = parcel.readString();
		bean.systemOrderNo = parcel.readString();
		bean.requestId = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new OrderDelResTBean[size];
	}
}
