/*
 * Rebuilds a GetFileReqTBean from a Parcel: the header first, then a name, an int offset, a float
 * ratio and a remote path.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class GetFileReqCreator implements
		Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		GetFileReqTBean GetFileReqT = new GetFileReqTBean();
		GetFileReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		GetFileReqT.fileName = localParcel.readString();
		// Parcel stores no field names, so the int and float reads must sit exactly where they
		// were written, or every later read shifts.
		GetFileReqT.offset = localParcel.readInt();
		GetFileReqT.ratio = localParcel.readFloat();
		GetFileReqT.remotePath = localParcel.readString();
		return GetFileReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new GetFileReqTBean[size];
	}
}
