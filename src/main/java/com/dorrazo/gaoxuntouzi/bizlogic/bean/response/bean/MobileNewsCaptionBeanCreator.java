/*
 * Rebuilds a MobileNewsCaptionBean from a Parcel: mostly strings with three ints among them, plus
 * a string list for tags, all in the writer's order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order MobileNewsCaptionBean.writeToParcel writes them.
 */
final class MobileNewsCaptionBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        MobileNewsCaptionBean bf = new MobileNewsCaptionBean();
        bf.newsId = pIn.readString();
        bf.sourceType = pIn.readInt();
        bf.url = pIn.readString();
        bf.summary = pIn.readString();
        bf.caption = pIn.readString();
        bf.author = pIn.readString();
        bf.flag = pIn.readInt();
        // readStringList fills the existing tags list in place, so the bean must already hold a
        // non-null list there.
        pIn.readStringList(bf.tags);
        bf.sort = pIn.readInt();
        bf.codes = pIn.readString();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new MobileNewsCaptionBean[pIn];
    }
}
