/*
 * Rebuilds a TransferReqTBean from a Parcel: the FrameHead header, then eight strings for the
 * account, bank, two passwords, amount, currency, direction and remark.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class TransferReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		TransferReqTBean TransferReqT = new TransferReqTBean();
		TransferReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		TransferReqT.accountNo = localParcel.readString();
		TransferReqT.bankNo = localParcel.readString();
		// bankPassword comes before fundPassword, and because both are strings, swapping the reads
		// would not fail but would exchange the two values.
		TransferReqT.bankPassword = localParcel.readString();
		TransferReqT.fundPassword = localParcel.readString();
		TransferReqT.amount = localParcel.readString();
		TransferReqT.currency = localParcel.readString();
		TransferReqT.direction = localParcel.readString();
		TransferReqT.remark = localParcel.readString();
		return TransferReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TransferReqTBean[size];
	}
}
