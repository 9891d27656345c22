/*
 * Rebuilds a MarketStatusBean from an int code followed by a byte state, so the writer must emit
 * code before state at those widths.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order MarketStatusBean.writeToParcel writes them.
 */
final class MarketStatusBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        MarketStatusBean bf = new MarketStatusBean();
        bf.code = pIn.readInt();
        bf.state = pIn.readByte();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new MarketStatusBean[pIn];
    }
}
