/*
 * Rebuilds an OrderReqTBean from a Parcel. The FrameHead creator consumes the header, and then the
 * order fields, a password, a date range, a query condition, a client id and a request number are
 * read as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class OrderReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		OrderReqTBean OrderReqT = new OrderReqTBean();
		OrderReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		// Thirteen strings follow the header, and the reads must keep the writer's order.
		OrderReqT.account = localParcel.readString();
		OrderReqT.contractCode = localParcel.readString();
		OrderReqT.buySell = localParcel.readString();
		OrderReqT.openClose = localParcel.readString();
		OrderReqT.price = localParcel.readString();
		OrderReqT.quantity = localParcel.readString();
		OrderReqT.orderType = localParcel.readString();
		OrderReqT.password = localParcel.readString();
		// beginDate and endDate stay unparsed strings, so an inverted or empty range is not caught
		// here.
		OrderReqT.beginDate = localParcel.readString();
		OrderReqT.endDate = localParcel.readString();
		OrderReqT.queryCondition = localParcel.readString();
		OrderReqT.clientId = localParcel.readString();
		OrderReqT.requestNo = localParcel.readString();
		return OrderReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a typed array of the given size with every slot null.
		return new OrderReqTBean[size];
	}
}
