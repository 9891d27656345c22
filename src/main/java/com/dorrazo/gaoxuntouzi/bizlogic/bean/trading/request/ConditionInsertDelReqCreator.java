/*
 * Rebuilds a ConditionInsertDelReqTBean from a Parcel. The shared FrameHead creator consumes the
 * header first, and then four strings are read in a fixed order into the bean's fields.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ConditionInsertDelReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		ConditionInsertDelReqTBean ConditionInsertDelReqT = new ConditionInsertDelReqTBean();
		// The header must be read before any field because Parcel reads advance a single cursor in
		// the order the data was written.
		ConditionInsertDelReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		ConditionInsertDelReqT.account = localParcel.readString();
		ConditionInsertDelReqT.orderNo = localParcel.readString();
		ConditionInsertDelReqT.contractCode = localParcel.readString();
		ConditionInsertDelReqT.remark = localParcel.readString();
		return ConditionInsertDelReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ConditionInsertDelReqTBean[size];
	}
}
