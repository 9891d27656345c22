/*
 * Rebuilds a SpecialRecordTimeBean from a flag byte, a count int and a mode byte, then fills
 * statuses in place. That needs the bean's statuses array to be preallocated at the length that
 * was written, or readTypedArray throws.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order SpecialRecordTimeBean.writeToParcel writes them.
 */
final class SpecialRecordTimeBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        SpecialRecordTimeBean bf = new SpecialRecordTimeBean();
        bf.flag = pIn.readByte();
        bf.count = pIn.readInt();
        bf.mode = pIn.readByte();
        pIn.readTypedArray(bf.statuses, MarketStatusBean.CREATOR);
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new SpecialRecordTimeBean[pIn];
    }
}
