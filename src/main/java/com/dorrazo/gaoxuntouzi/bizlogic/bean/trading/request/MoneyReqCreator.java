/*
 * Rebuilds a MoneyReqTBean from a Parcel. The FrameHead header is read first, then the account,
 * bank, password, currency, amount, direction, date, client id and request number.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class MoneyReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		MoneyReqTBean MoneyReqT = new MoneyReqTBean();
		// Reading the header first leaves the cursor at the first string, and skipping it would
		// misalign every field.
		MoneyReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		// Nine strings follow the header. amount is kept as a string, so its format is whatever the
		// writer stored.
		MoneyReqT.accountNo = localParcel.readString();
		MoneyReqT.bankNo = localParcel.readString();
		MoneyReqT.password = localParcel.readString();
		MoneyReqT.currency = localParcel.readString();
		MoneyReqT.amount = localParcel.readString();
		MoneyReqT.direction = localParcel.readString();
		MoneyReqT.tradeDate = localParcel.readString();
		MoneyReqT.clientId = localParcel.readString();
		MoneyReqT.requestNo = localParcel.readString();
		return MoneyReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a typed array of the given size with null slots; a negative size throws
		// NegativeArraySizeException.
		return new MoneyReqTBean[size];
	}
}
