/*
 * Rebuilds a BackServerIpBean from a Parcel, so any change to the writer's field order has to be
 * repeated here.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order BackServerIpBean.writeToParcel writes them.
 */
final class BackServerIpBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        BackServerIpBean bf = new BackServerIpBean();
        bf.type = pIn.readByte();
        bf.level = pIn.readByte();
        bf.ip = pIn.readString();
        bf.port = pIn.readInt();
        bf.host = pIn.readString();
        // The flag was written as a boolean array, and readBooleanArray needs an array of matching
        // length, so the size is 1.
        boolean[] booleans = new boolean[1];
        pIn.readBooleanArray(booleans);
        bf.enabled = booleans[0];
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new BackServerIpBean[pIn];
    }
}
