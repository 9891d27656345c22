package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * Field order is fixed: frame head, enabled flag, port, ip, level, host, count, code.
 */
final class ServiceAddressResBeanCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {

		ServiceAddressResBean bf = new ServiceAddressResBean();
		bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
		// The flag arrives as a one-element boolean array, and this array's length must equal the
		// written length.
		boolean[] booleans = new boolean[1];
		source.readBooleanArray(booleans);
		bf.enabled = booleans[0];
		bf.port = source.readInt();
		bf.ip = source.readString();
		bf.level = source.readInt();
		bf.host = source.readString();
        bf.count = source.readInt();
        bf.code = source.readString();
		return bf;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ServiceAddressResBean[size];
	}

}
