/*
 * Rebuilds a HearBeatReqTBean from a Parcel: the FrameHead header, then a session id and a client
 * time, both read as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class HearBeatReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		HearBeatReqTBean HearBeatReqT = new HearBeatReqTBean();
		HearBeatReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		HearBeatReqT.sessionId = localParcel.readString();
		HearBeatReqT.clientTime = localParcel.readString();
		return HearBeatReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns an array of the bean type so Parcel can fill typed arrays, and every slot starts
		// as null.
		return new HearBeatReqTBean[size];
	}
}
