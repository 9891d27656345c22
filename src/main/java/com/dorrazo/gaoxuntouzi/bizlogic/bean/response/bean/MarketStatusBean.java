/*
 * Holds one status entry, an int code and a byte state, and writes the code before the state even
 * though state is declared first.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

//
// 品种详情的当前状态
//
public class MarketStatusBean implements Parcelable {
	
	byte state = 0;
	
	int code;
	
	/**
	 * Its reads must also take the code first and the state second.
	 */
	public final static Parcelable.Creator CREATOR = new MarketStatusBeanCreator();
	
	public final int getCode() {
		return code;
	}
	
	public final void setCode(int pCode) {
		code = pCode;
	}
	
	public final byte getState() {
		return state;
	}
	
	public final void setState(byte pState) {
		state = pState;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeByte(state);
	}
}
