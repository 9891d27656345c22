/*
 * Rebuilds an OrderInsertReqTBean from a Parcel: the FrameHead header, then fourteen strings in a
 * fixed order, from the session, front and order references through the contract and trade
 * parameters to remark and clientCode.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class OrderInsertReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		OrderInsertReqTBean OrderInsertReqT = new OrderInsertReqTBean();
		OrderInsertReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		OrderInsertReqT.sessionNo = localParcel.readString();
		OrderInsertReqT.frontNo = localParcel.readString();
		OrderInsertReqT.orderRef = localParcel.readString();
		OrderInsertReqT.contractCode = localParcel.readString();
		OrderInsertReqT.buySell = localParcel.readString();
		OrderInsertReqT.openClose = localParcel.readString();
		OrderInsertReqT.price = localParcel.readString();
		OrderInsertReqT.quantity = localParcel.readString();
		OrderInsertReqT.orderType = localParcel.readString();
		OrderInsertReqT.validity = localParcel.readString();
		// triggerPrice comes after validity and before hedgeFlag, and like price it is a string,
		// so an empty or null value passes through unchanged.
		OrderInsertReqT.triggerPrice = localParcel.readString();
		OrderInsertReqT.hedgeFlag = localParcel.readString();
		OrderInsertReqT.remark = localParcel.readString();
		OrderInsertReqT.clientCode = localParcel.readString();
		return OrderInsertReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a null-filled array of the bean type with the requested size.
		return new OrderInsertReqTBean[size];
	}
}
