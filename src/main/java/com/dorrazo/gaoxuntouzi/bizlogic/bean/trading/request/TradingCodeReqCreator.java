/*
 * Rebuilds a TradingCodeReqTBean from a Parcel: the FrameHead header, then the trading code,
 * client name, login token and device id as strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class TradingCodeReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		TradingCodeReqTBean TradingCodeReqT = new TradingCodeReqTBean();
		TradingCodeReqT.frameHead = (FrameHead) FrameHead.CREATOR
				.createFromParcel(localParcel);
		// TraderReqCreator reads these same four strings in this order right after its header, so
		// a change here may need a matching change there.
		TradingCodeReqT.tradingCode = localParcel.readString();
		TradingCodeReqT.clientName = localParcel.readString();
		TradingCodeReqT.loginToken = localParcel.readString();
		TradingCodeReqT.deviceId = localParcel.readString();
		return TradingCodeReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TradingCodeReqTBean[size];
	}
}
