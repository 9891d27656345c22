/*
 * Rebuilds a PageBean by reading a level byte, which goes through setLevel instead of a direct
 * assignment, then the title string, matching the writer's order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order PageBean.writeToParcel writes them.
 */
final class PageBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        PageBean bf = new PageBean();
        bf.setLevel(pIn.readByte());
        bf.title = pIn.readString();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new PageBean[pIn];
    }
}
