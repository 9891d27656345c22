/*
 * Holds a market's mode and flag with an array of MarketStatusBean entries. writeToParcel sends
 * flag before mode and then the array, and the reader must match that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

//
// 市场的当前状态
//
public class MarketBean implements Parcelable {
	
	byte mode;
	
	byte flag;
	
	/**
	 * Starts as 20 null slots, and writeTypedArray still writes length 20 and marks each empty
	 * slot as null.
	 */
	MarketStatusBean[] statuses = new MarketStatusBean[20];
	
	public final static Parcelable.Creator CREATOR = new MarketBeanCreator();
	
	public final byte getFlag() {
		return flag;
	}
	
	public final void setFlag(byte pFlag) {
		flag = pFlag;
	}
	
	public final void setStatuses(MarketStatusBean[] pStatuses) {
		statuses = pStatuses;
	}
	
	public final byte getMode() {
		return mode;
	}
	
	public final void setMode(byte pMode) {
		mode = pMode;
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
		dest.writeByte(mode);
		dest.writeTypedArray(statuses, 0);
	}
}
