/*
 * Rebuilds the condition-list bean from a Parcel: the header, then strings, ints and one boolean,
 * read strictly in sequence. The Parcel carries no field names. Adding, removing or reordering a
 * read here must be matched on the writing side, or every later field gets the wrong data without
 * any error.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for ConditionListResTBean; reads its fields in writeToParcel order. */
final class ConditionListResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ConditionListResTBean bean = new ConditionListResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.userName = parcel.readString();
		bean.account = parcel.readString();
		bean.lotCount = parcel.readInt();
		bean.priceText = parcel.readString();
		// Parcel.readBooleanArray throws when the stored array length differs from this array's
		// length, so the writer must put a one-element boolean array exactly at this point.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.enabled = flags1[0];
		bean.tradeSide = parcel.readString();
		bean.placeNum = parcel.readInt();
		bean.conditionSerial = parcel.readString();
		bean.exchangeNo = parcel.readString();
		bean.contract = parcel.readString();
		bean.bidAsk = parcel.readString();
		bean.eoFlag = parcel.readString();
		bean.offsetFlag = parcel.readString();
		bean.orderVol = parcel.readString();
		bean.orderPrice = parcel.readString();
		bean.rangeLimit = parcel.readString();
		bean.marketNo = parcel.readString();
		bean.compPrice = parcel.readString();
		bean.lastPrice = parcel.readString();
		bean.extraInfo = parcel.readString();
		bean.condiLimit = parcel.readString();
		bean.condiTouch = parcel.readString();
		bean.setTime = parcel.readString();
		bean.setDate = parcel.readString();
		bean.touchDate = parcel.readString();
		bean.touchTime = parcel.readString();
		// condiAvadate and condiOrdtype are read as ints, unlike the strings around them; readInt
		// takes the next four bytes whatever was written there.
		bean.condiAvadate = parcel.readInt();
		bean.condiOrdtype = parcel.readInt();
		bean.remark = parcel.readString();
		bean.condiOrderState = parcel.readString();
		bean.condiOrderMsg = parcel.readString();
		bean.result = parcel.readString();
		bean.backCode = parcel.readInt();
		bean.message = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionListResTBean[size];
	}
}
