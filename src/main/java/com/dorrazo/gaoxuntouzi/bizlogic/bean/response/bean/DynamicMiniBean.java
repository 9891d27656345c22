/*
 * Holds a count and a ratio as a small parcelable pair. writeToParcel writes the int count and
 * then the float ratio, and the reading creator must take them in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMiniBean implements Parcelable {
	
	int count;
	
	float ratio;
	
    public final static Parcelable.Creator CREATOR = new DynamicMiniBeanCreator();
    
    public final int getCount() {
        return count;
    }
    
    public final void setCount(int pCount) {
        count = pCount;
    }
    
    public final float getRatio() {
        return ratio;
    }
    
    public final void setRatio(float pRatio) {
        ratio = pRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeInt(count);
        pOut.writeFloat(ratio);
    }
}
