package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for StopTransferMoneyReqTBean.
 */
final class StopTransferMoneyReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		StopTransferMoneyReqTBean StopTransferMoneyReqT = new StopTransferMoneyReqTBean();
		// No frame head is read here. The parcel is expected to start directly with accountNo.
		StopTransferMoneyReqT.accountNo = localParcel.readString();
		StopTransferMoneyReqT.bankNo = localParcel.readString();
		StopTransferMoneyReqT.password = localParcel.readString();
		return StopTransferMoneyReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new StopTransferMoneyReqTBean[size];
	}
}
