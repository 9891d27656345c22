/*
 * Rebuilds the account-funds response from a Parcel: account identity with an int type, a withdraw
 * flag, an int status, then a long run of balance, margin, profit and deposit figures kept as
 * strings. That run is easy to misalign. Inserting or reordering one read shifts every later
 * figure into the wrong field, with no error, because Parcel values carry no names.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for MoneyResTBean; reads its fields in writeToParcel order. */
final class MoneyResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		MoneyResTBean bean = new MoneyResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.accountNo = parcel.readString();
		bean.currency = parcel.readString();
		bean.moneyType = parcel.readInt();
		// The flag is unwrapped from a one-element array, and the written length must match it.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.canWithdraw = flags1[0];
		bean.accountName = parcel.readString();
		bean.accountStatus = parcel.readInt();
		bean.remark = parcel.readString();
		bean.balance = parcel.readString();
		bean.available = parcel.readString();
		bean.frozen = parcel.readString();
		bean.margin = parcel.readString();
		bean.commission = parcel.readString();
		bean.equity = parcel.readString();
		bean.floatProfit = parcel.readString();
		bean.riskRate = parcel.readString();
		bean.maxWithdraw = parcel.readString();
		bean.premium = parcel.readString();
		bean.fee = parcel.readString();
		bean.lockedMargin = parcel.readString();
		bean.dayProfit = parcel.readString();
		bean.closeProfit = parcel.readString();
		bean.positionProfit = parcel.readString();
		bean.deposit = parcel.readString();
		bean.withdraw = parcel.readString();
		bean.prevBalance = parcel.readString();
		bean.prevEquity = parcel.readString();
		bean.tradeCredit = parcel.readString();
		bean.bankCredit = parcel.readString();
		// result and serialNo sit between the money figures rather than at the end, so the writer
		// must place them at this point too.
		bean.result = parcel.readString();
		bean.serialNo = parcel.readString();
		bean.bidFreeze = parcel.readString();
		bean.askFreeze = parcel.readString();
		bean.bidDeposit = parcel.readString();
		bean.askDeposit = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MoneyResTBean[size];
	}
}
