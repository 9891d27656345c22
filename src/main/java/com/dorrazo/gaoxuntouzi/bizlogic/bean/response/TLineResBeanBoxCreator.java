/*
 * Rebuilds a TLineResBeanBox from a parcel by reading the frame head, the sub frame head and then
 * the TLineBean list, in that fixed order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;

final class TLineResBeanBoxCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        TLineResBeanBox bf = new TLineResBeanBox();
        bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(pIn);
        bf.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(pIn);
        // Fills the existing items list in place rather than replacing it.
        pIn.readTypedList(bf.items, TLineBean.CREATOR);
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new TLineResBeanBox[pIn];
    }
}
