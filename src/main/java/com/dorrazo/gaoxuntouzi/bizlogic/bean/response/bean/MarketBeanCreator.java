/*
 * Rebuilds a MarketBean from flag and mode as bytes, then fills statuses in place. readTypedArray
 * needs the bean's statuses array to be preallocated at the same length that was written.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order MarketBean.writeToParcel writes them.
 */
final class MarketBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        MarketBean bf = new MarketBean();
        bf.flag = pIn.readByte();
        bf.mode = pIn.readByte();
        pIn.readTypedArray(bf.statuses, MarketStatusBean.CREATOR);
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new MarketBean[pIn];
    }
}
