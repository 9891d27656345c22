/*
 * Rebuilds a LoginToSameAddressReqTBean from a Parcel: a FrameHead header, then twelve fields, of
 * which port, timeout, retryCount and mode are ints and the rest are strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class LoginToSameAddressReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		LoginToSameAddressReqTBean LoginToSameAddressReqT = new LoginToSameAddressReqTBean();
		LoginToSameAddressReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		LoginToSameAddressReqT.loginName = localParcel.readString();
		LoginToSameAddressReqT.password = localParcel.readString();
		LoginToSameAddressReqT.ipAddress = localParcel.readString();
		// port is read as a plain int with no range check, so whatever value was written comes
		// back unchanged.
		LoginToSameAddressReqT.port = localParcel.readInt();
		LoginToSameAddressReqT.macAddress = localParcel.readString();
		LoginToSameAddressReqT.clientVersion = localParcel.readString();
		LoginToSameAddressReqT.extraInfo = localParcel.readString();
		LoginToSameAddressReqT.timeout = localParcel.readInt();
		LoginToSameAddressReqT.retryCount = localParcel.readInt();
		LoginToSameAddressReqT.sysInfo = localParcel.readString();
		LoginToSameAddressReqT.mode = localParcel.readInt();
		// sessionId is the last field, and any field added on the write side must be read here at
		// the same position.
		LoginToSameAddressReqT.sessionId = localParcel.readString();
		return LoginToSameAddressReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new LoginToSameAddressReqTBean[size];
	}
}
