/*
 * Rebuilds a QueryTransferRecordReqTBean from a Parcel: the FrameHead header, then the account,
 * currency, serial number, a start and end date and a request id, all six as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryTransferRecordReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		QueryTransferRecordReqTBean QueryTransferRecordReqT = new QueryTransferRecordReqTBean();
		QueryTransferRecordReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		QueryTransferRecordReqT.accountNo = localParcel.readString();
		QueryTransferRecordReqT.currency = localParcel.readString();
		// serialNo comes before the dates, and because every field is a string, a swap here would
		// raise no error but would put values in the wrong fields.
		QueryTransferRecordReqT.serialNo = localParcel.readString();
		QueryTransferRecordReqT.startDate = localParcel.readString();
		QueryTransferRecordReqT.endDate = localParcel.readString();
		QueryTransferRecordReqT.reqId = localParcel.readString();
		return QueryTransferRecordReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new QueryTransferRecordReqTBean[size];
	}
}
