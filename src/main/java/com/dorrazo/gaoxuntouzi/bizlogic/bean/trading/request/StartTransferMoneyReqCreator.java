/*
 * Rebuilds a StartTransferMoneyReqTBean from a Parcel: the FrameHead header, four strings for the
 * account, bank, amount and password, and a trailing int status.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class StartTransferMoneyReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		StartTransferMoneyReqTBean StartTransferMoneyReqT = new StartTransferMoneyReqTBean();
		StartTransferMoneyReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		StartTransferMoneyReqT.accountNo = localParcel.readString();
		StartTransferMoneyReqT.bankNo = localParcel.readString();
		StartTransferMoneyReqT.amount = localParcel.readString();
		StartTransferMoneyReqT.password = localParcel.readString();
		// transferStatus is the only int and the last read, so anything other than an int written
		// in this slot would be misread.
		StartTransferMoneyReqT.transferStatus = localParcel.readInt();
		return StartTransferMoneyReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new StartTransferMoneyReqTBean[size];
	}
}
