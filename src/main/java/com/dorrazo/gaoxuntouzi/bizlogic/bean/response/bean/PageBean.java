/*
 * Holds a page entry's title and level and writes the level byte before the title string, the
 * reverse of declaration order, which the reader must follow.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PageBean implements Parcelable {

    String title;

    /**
     * Private, unlike title, so code outside the class must use the setter.
     */
    private byte level;

    public final static Parcelable.Creator CREATOR = new PageBeanCreator();

    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeByte(level);
        pOut.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String pTitle) {
        title = pTitle;
    }

    public final byte getLevel() {
        return level;
    }

    public final void setLevel(byte pLevel) {
        level = pLevel;
    }

}
