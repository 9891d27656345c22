/*
 * Rebuilds a QueryBankAccountReqTBean from a Parcel: the FrameHead header, then the account
 * number, bank number, currency and password as four strings, in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryBankAccountReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		QueryBankAccountReqTBean QueryBankAccountReqT = new QueryBankAccountReqTBean();
		QueryBankAccountReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		QueryBankAccountReqT.accountNo = localParcel.readString();
		QueryBankAccountReqT.bankNo = localParcel.readString();
		QueryBankAccountReqT.currency = localParcel.readString();
		// password is read last, so any change to the write order before it would put a different
		// field into the password slot.
		QueryBankAccountReqT.password = localParcel.readString();
		return QueryBankAccountReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new QueryBankAccountReqTBean[size];
	}
}
