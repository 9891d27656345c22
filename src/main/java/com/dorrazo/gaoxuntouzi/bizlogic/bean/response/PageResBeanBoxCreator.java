/*
 * Rebuilds a PageResBeanBox from a parcel by reading the frame head, the sub frame head and then
 * the PageBean list. Each nested creator consumes only its own fields, so the three reads must
 * stay in this order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.PageBean;

final class PageResBeanBoxCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        PageResBeanBox bf = new PageResBeanBox();
        bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(pIn);
        bf.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(pIn);
        pIn.readTypedList(bf.items, PageBean.CREATOR);
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new PageResBeanBox[pIn];
    }
}
