/*
 * Rebuilds a LoginReqTBean from a Parcel. After the FrameHead header it reads thirteen fields that
 * mix strings and ints, so each read must use the same type and position as the matching write.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class LoginReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		LoginReqTBean LoginReqT = new LoginReqTBean();
		LoginReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		LoginReqT.account = localParcel.readString();
		LoginReqT.loginAccount = localParcel.readString();
		LoginReqT.branchCode = localParcel.readString();
		LoginReqT.token = localParcel.readString();
		// An int read where a string was written, or the reverse, shifts every later read.
		LoginReqT.timeout = localParcel.readInt();
		LoginReqT.ipAddress = localParcel.readString();
		LoginReqT.macAddress = localParcel.readString();
		LoginReqT.clientVersion = localParcel.readString();
		LoginReqT.reconnectFlag = localParcel.readInt();
		LoginReqT.reconnectCount = localParcel.readInt();
		LoginReqT.forceFlag = localParcel.readInt();
		LoginReqT.sysInfo = localParcel.readString();
		LoginReqT.pushFlag = localParcel.readInt();
		return LoginReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Gives Parcel a typed array of the given size, with all slots null.
		return new LoginReqTBean[size];
	}
}
