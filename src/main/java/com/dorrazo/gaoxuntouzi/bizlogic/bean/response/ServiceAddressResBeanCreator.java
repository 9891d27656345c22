package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * Field order is fixed: frame head, recommended flag, quote port and ip, trade port and ip, net
 * type, domain prefix.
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
		bf.recommended = booleans[0];
		bf.quotePort = source.readInt();
		bf.quoteIp = source.readString();
		bf.tradePort = source.readInt();
		bf.tradeIp = source.readString();
        bf.netType = source.readInt();
        bf.domainPrefix = source.readString();
		return bf;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ServiceAddressResBean[size];
	}

}
