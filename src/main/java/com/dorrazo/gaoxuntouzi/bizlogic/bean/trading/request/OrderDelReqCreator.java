/*
 * Rebuilds an OrderDelReqTBean from a Parcel. After the FrameHead header it reads eighteen strings
 * in a fixed order: client and account, then the order's contract, number and trade flags, then
 * session data and trailing free-text fields.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class OrderDelReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		OrderDelReqTBean OrderDelReqT = new OrderDelReqTBean();
		OrderDelReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		OrderDelReqT.clientCode = localParcel.readString();
		OrderDelReqT.accountNo = localParcel.readString();
		OrderDelReqT.contractCode = localParcel.readString();
		// All reads here are strings, so a swapped pair of fields would not fail but would
		// silently exchange their values.
		OrderDelReqT.orderNo = localParcel.readString();
		OrderDelReqT.buySell = localParcel.readString();
		OrderDelReqT.offsetFlag = localParcel.readString();
		OrderDelReqT.price = localParcel.readString();
		OrderDelReqT.quantity = localParcel.readString();
		OrderDelReqT.orderType = localParcel.readString();
		OrderDelReqT.validity = localParcel.readString();
		OrderDelReqT.hedgeFlag = localParcel.readString();
		OrderDelReqT.remark = localParcel.readString();
		OrderDelReqT.sessionId = localParcel.readString();
		OrderDelReqT.reserved = localParcel.readString();
		OrderDelReqT.frontId = localParcel.readString();
		OrderDelReqT.seqNo = localParcel.readString();
		OrderDelReqT.note = localParcel.readString();
		OrderDelReqT.extraInfo = localParcel.readString();
		return OrderDelReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a null-filled array of the bean type with the requested size.
		return new OrderDelReqTBean[size];
	}
}
