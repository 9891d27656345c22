/*
 * Rebuilds a StopTransferMoneyReqTBean from a Parcel: the FrameHead header, then the account
 * number, bank number and password as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class StopTransferMoneyReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		StopTransferMoneyReqTBean StopTransferMoneyReqT = new StopTransferMoneyReqTBean();
		StopTransferMoneyReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		StopTransferMoneyReqT.accountNo = localParcel.readString();
		StopTransferMoneyReqT.bankNo = localParcel.readString();
		// Unlike the start-transfer request, no amount or status is read, and only these three
		// strings follow the header.
		StopTransferMoneyReqT.password = localParcel.readString();
		return StopTransferMoneyReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new StopTransferMoneyReqTBean[size];
	}
}
