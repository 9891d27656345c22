/*
 * Rebuilds a ConditionInsertAddResTBean: the frame head first, with no sub-frame head, then
 * orderId, billNo, an int status and eleven strings in the writer's order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for ConditionInsertAddResTBean; reads its fields in writeToParcel order. */
final class ConditionInsertAddResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ConditionInsertAddResTBean bean = new ConditionInsertAddResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.orderId = parcel.readString();
		bean.billNo = parcel.readString();
		// status is the only non-string after the head. The rest are all strings, so a reordering
		// on one side would silently swap values instead of failing.
		bean.status = parcel.readInt();
		bean.triggerPrice = parcel.readString();
		bean.triggerTime = parcel.readString();
		bean.exchangeCode = parcel.readString();
		bean.contractCode = parcel.readString();
		bean.direction = parcel.readString();
		bean.remark = parcel.readString();
		bean.result = parcel.readString();
		bean.identify = parcel.readString();
		bean.serial = parcel.readString();
		bean.message = parcel.readString();
		bean.accountNo = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionInsertAddResTBean[size];
	}
}
