/*
 * Rebuilds a BillReqTBean from a Parcel, reading the header first and then the body fields in the
 * same positional order they were written.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class BillReqTBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        BillReqTBean ts = new BillReqTBean();
        ts.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
        ts.orderNo = source.readString();
        ts.contractCode = source.readString();
        ts.amount = source.readString();
        // tradeDate alone is read as a serialized object and cast to String, so any other type in
        // this slot throws ClassCastException.
        ts.tradeDate = (String) source.readSerializable();
        ts.memo = source.readString();
        return ts;
    }

    @Override
    public final Object[] newArray(int size) {
        return new BillReqTBean[size];
    }
}
