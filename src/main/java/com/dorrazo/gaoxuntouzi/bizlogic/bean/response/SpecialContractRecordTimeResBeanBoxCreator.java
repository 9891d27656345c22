/*
 * Rebuilds a SpecialContractRecordTimeResBeanBox from a parcel in three steps: the frame head, the
 * sub frame head, then a typed list whose elements SpecialRecordTimeBean's creator decodes one by
 * one.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.SpecialRecordTimeBean;

final class SpecialContractRecordTimeResBeanBoxCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        SpecialContractRecordTimeResBeanBox bf = new SpecialContractRecordTimeResBeanBox();
        bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(pIn);
        bf.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(pIn);
        // Fills the box's own items list in place, so the box must create that list before this
        // call.
        pIn.readTypedList(bf.items, SpecialRecordTimeBean.CREATOR);
        return bf;
    }
    
    @Override
    public final Object[] newArray(int pIn) {
        return new SpecialContractRecordTimeResBeanBox[pIn];
    }
}
