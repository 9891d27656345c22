package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * Parcel creator for TraderReqTBean.
 */
final class TraderReqCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel localParcel) {
		TraderReqTBean TraderReqT = new TraderReqTBean();
		TraderReqT.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(localParcel);
		// The first four strings follow TradingCodeReqTBean's order. accountNo, password and
		// remark come after them, then the dates, the locate string, the client id and the request
		// number.
		TraderReqT.tradingCode = localParcel.readString();
		TraderReqT.clientName = localParcel.readString();
		TraderReqT.loginToken = localParcel.readString();
		TraderReqT.deviceId = localParcel.readString();
		TraderReqT.accountNo = localParcel.readString();
		TraderReqT.password = localParcel.readString();
		TraderReqT.remark = localParcel.readString();
		TraderReqT.beginDate = localParcel.readString();
		TraderReqT.endDate = localParcel.readString();
		TraderReqT.queryCondition = localParcel.readString();
		TraderReqT.clientId = localParcel.readString();
		TraderReqT.requestNo = localParcel.readString();
		return TraderReqT;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TraderReqTBean[size];
	}
}
