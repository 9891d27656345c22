/*
 * Rebuilds a BillAffirmReqTBean from a Parcel, reading the header through FrameHead.CREATOR and
 * then the body fields strictly by position.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class BillAffirmReqTBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        BillAffirmReqTBean ts = new BillAffirmReqTBean();
        ts.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
        ts.orderNo = source.readString();
        ts.contractCode = source.readString();
        ts.tradeDate = source.readString();
        // amount comes back through readSerializable and a String cast, so the writer must store a
        // String in this slot with writeSerializable.
        ts.amount = (String) source.readSerializable();
        ts.remark = source.readString();
        return ts;
    }

    @Override
    public final Object[] newArray(int size) {
        return new BillAffirmReqTBean[size];
    }
}
