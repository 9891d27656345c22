/*
 * Rebuilds the login-address response from a Parcel: header, then server, client, front and
 * gateway details, read one after another.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for HasLoginAddressResTBean; reads its fields in writeToParcel order. */
final class HasLoginAddressResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		HasLoginAddressResTBean bean = new HasLoginAddressResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.serverAddress = parcel.readString();
		bean.serverName = parcel.readString();
		bean.clientAddress = parcel.readString();
		// Ints and strings alternate through this list; each int must line up with an int written
		// at the same position, since readInt simply takes the next four bytes.
		bean.timeout = parcel.readInt();
		bean.token = parcel.readString();
		bean.retryCount = parcel.readInt();
		bean.region = parcel.readString();
		bean.mode = parcel.readInt();
		bean.extra = parcel.readString();
		bean.frontIp = parcel.readString();
		// Each ip string is followed directly by its port as an int, for both the front and the
		// gateway.
		bean.frontPort = parcel.readInt();
		bean.gatewayIp = parcel.readString();
		bean.gatewayPort = parcel.readInt();
		bean.sysInfo = parcel.readString();
		bean.ipAddress = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new HasLoginAddressResTBean[size];
	}
}
