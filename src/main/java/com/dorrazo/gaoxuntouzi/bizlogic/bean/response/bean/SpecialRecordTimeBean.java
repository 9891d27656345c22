/*
 * Holds mode, flag, count and twenty MarketStatusBean slots like a market status holder with a
 * count added, and writes flag, count, mode and then the array.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialRecordTimeBean implements Parcelable {

	byte mode;

	byte flag;

	int count;

	/**
	 * There is no setter, so callers change entries through the array that getStatuses returns,
	 * and each null slot is written as a null marker.
	 */
	MarketStatusBean[] statuses = new MarketStatusBean[20];

	public final static Parcelable.Creator CREATOR = new SpecialRecordTimeBeanCreator();

	public final byte getFlag() {
		return flag;
	}

	public final void setFlag(byte pFlag) {
		flag = pFlag;
	}

	public final void setCount(int pCount) {
		count = pCount;
	}

	public final int getCount() {
		return count;
	}

	public final void setMode(byte pMode) {
		mode = pMode;
	}

	public final byte getMode() {
		return mode;
	}

	public final MarketStatusBean[] getStatuses() {
		return statuses;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeByte(flag);
		dest.writeInt(count);
		dest.writeByte(mode);
		dest.writeTypedArray(statuses, 0);

	}

}
