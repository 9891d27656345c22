/*
 * Rebuilds one KLineBean: timeKey as an int, then eight floats from open through openInterest. All
 * eight are floats, so swapping two of them on one side would not fail but would silently exchange
 * their values.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order KLineBean.writeToParcel writes them.
 */
final class KLineBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        KLineBean bf = new KLineBean();
        bf.timeKey = pIn.readInt();
        bf.open = pIn.readFloat();
        bf.high = pIn.readFloat();
        bf.low = pIn.readFloat();
        bf.close = pIn.readFloat();
        bf.volume = pIn.readFloat();
        bf.amount = pIn.readFloat();
        bf.change = pIn.readFloat();
        bf.openInterest = pIn.readFloat();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new KLineBean[pIn];
    }
}
