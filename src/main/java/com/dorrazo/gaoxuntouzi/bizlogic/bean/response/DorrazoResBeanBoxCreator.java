/*
 * Rebuilds a DorrazoResBeanBox from a parcel by reading the frame head, then the sub frame head,
 * then the DorrazoBean list, which is the order the writer must use.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DorrazoBean;

final class DorrazoResBeanBoxCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        DorrazoResBeanBox bf = new DorrazoResBeanBox();
        bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(pIn);
        bf.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(pIn);
        // Fills the box's own items list in place rather than assigning a new one, so the box must
        // already hold a list.
        pIn.readTypedList(bf.items, DorrazoBean.CREATOR);
        return bf;

    }

    @Override
    public final Object[] newArray(int pIn) {
        return new DorrazoResBeanBox[pIn];
    }
}
