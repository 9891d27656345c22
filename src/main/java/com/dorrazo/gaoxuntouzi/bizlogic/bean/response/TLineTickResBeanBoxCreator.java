package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineTickBean;

/**
 * Unlike the other boxes there is no sub frame head: the frame head is followed by the market id
 * and the trade date.
 */
final class TLineTickResBeanBoxCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        TLineTickResBeanBox bf = new TLineTickResBeanBox();
        bf.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(pIn);
        bf.marketId = pIn.readByte();
        bf.tradeDate = pIn.readInt();
        pIn.readTypedList(bf.items, TLineTickBean.CREATOR);
        return bf;

    }
    

    @Override
    public final Object[] newArray(int pIn) {
        return new TLineTickResBeanBox[pIn];
    }
}
