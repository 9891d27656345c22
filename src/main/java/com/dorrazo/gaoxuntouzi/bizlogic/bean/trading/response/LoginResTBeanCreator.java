/*
 * Rebuilds the login response from a Parcel: header, result texts and codes, two flags, then
 * session data, in the order they were written.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for LoginResTBean; reads its fields in writeToParcel order. */
final class LoginResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		LoginResTBean bean = new LoginResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.userName = parcel.readString();
		bean.result = parcel.readString();
		bean.message = parcel.readString();
		bean.backCode = parcel.readInt();
		bean.queSpeed = parcel.readInt();
		bean.futureType = parcel.readString();
		bean.channelType = parcel.readString();
		// Each flag comes from its own one-element boolean array. Two arrays are read, not one
		// two-element array, so the writer must also write two separate arrays or readBooleanArray
		// throws.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.canYqzz = flags1[0];
		boolean[] flags2 = new boolean[1];
		parcel.readBooleanArray(flags2);
		bean.findType = flags2[0];
		bean.sessionId = parcel.readString();
		bean.loginTime = parcel.readString();
		bean.useFullMoneyFlag = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new LoginResTBean[size];
	}
}
