/*
 * Rebuilds a QueryContractReqTBean from a Parcel: the FrameHead header, then six strings giving
 * the exchange, product, contract name, month and type, and a request id.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryContractReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		QueryContractReqTBean QueryContractReqT = new QueryContractReqTBean();
		QueryContractReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		QueryContractReqT.exchangeCode = localParcel.readString();
		QueryContractReqT.productCode = localParcel.readString();
		QueryContractReqT.contractName = localParcel.readString();
		QueryContractReqT.contractMonth = localParcel.readString();
		QueryContractReqT.contractType = localParcel.readString();
		// reqId is the last string and is held as text, so no numeric range applies to it here.
		QueryContractReqT.reqId = localParcel.readString();
		return QueryContractReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new QueryContractReqTBean[size];
	}
}
