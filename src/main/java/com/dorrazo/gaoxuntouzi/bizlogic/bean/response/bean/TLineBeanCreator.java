/*
 * Rebuilds a TLineBean from an int minute, four price floats, a status byte, four more floats,
 * then a direction byte. The two bytes sit between runs of floats, so moving either one on the
 * writer's side alone shifts every later read.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order TLineBean.writeToParcel writes them.
 */
final class TLineBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        TLineBean bf = new TLineBean();
        bf.minute = pIn.readInt();
        bf.open = pIn.readFloat();
        bf.high = pIn.readFloat();
        bf.low = pIn.readFloat();
        bf.close = pIn.readFloat();
        bf.status = pIn.readByte();
        bf.volume = pIn.readFloat();
        bf.avgPrice = pIn.readFloat();
        bf.refAvgPrice = pIn.readFloat();
        bf.openInterest = pIn.readFloat();
        bf.direction = pIn.readByte();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new TLineBean[pIn];
    }
}
