/*
 * Rebuilds a DynamicMiniBean by reading count as an int and then ratio as a float, so the writer
 * must emit those two values in that order and at those widths.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order DynamicMiniBean.writeToParcel writes them.
 */
final class DynamicMiniBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        DynamicMiniBean bf = new DynamicMiniBean();
        bf.count = pIn.readInt();
        bf.ratio = pIn.readFloat();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new DynamicMiniBean[pIn];
    }
}
