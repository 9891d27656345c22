/*
 * Restores a ReturnOrderDelResTBean from a Parcel. It reads the FrameHead, then order cancellation
 * fields that are all strings apart from a single boolean flag. The first twelve fields after the
 * header match ReturnOrderResTBeanCreator, but later positions differ: time, fee, tradeId,
 * cancelQty and remainQty appear here. The two sequences cannot be copied across without checking
 * every position.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ReturnOrderDelResTBeanCreator
    implements Parcelable.Creator
{

    ReturnOrderDelResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        ReturnOrderDelResTBean bean = new ReturnOrderDelResTBean();
        // FrameHead is decoded first by its own creator, which consumes the header bytes.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.accountId = parcel.readString();
        bean.orderId = parcel.readString();
        bean.exchangeCode = parcel.readString();
        // The flag sits after the third string and travels as a one-element array whose stored
        // length must be one.
        boolean flags[] = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.success = flags[0];
        bean.productCode = parcel.readString();
        bean.productName = parcel.readString();
        bean.direction = parcel.readString();
        bean.price = parcel.readString();
        bean.quantity = parcel.readString();
        bean.entrustType = parcel.readString();
        bean.status = parcel.readString();
        bean.remark = parcel.readString();
        bean.time = parcel.readString();
        bean.date = parcel.readString();
        bean.fee = parcel.readString();
        bean.cancelCode = parcel.readString();
        bean.tradeId = parcel.readString();
        bean.memo = parcel.readString();
        bean.operator = parcel.readString();
        bean.tag = parcel.readString();
        bean.extra = parcel.readString();
        bean.localOrderNo = parcel.readString();
        bean.contractCode = parcel.readString();
        bean.result = parcel.readString();
        bean.openClose = parcel.readString();
        // These three quantity values are kept as strings, not ints, so they must be written with
        // writeString for the stream to stay aligned.
        bean.cancelQty = parcel.readString();
        bean.tradeQty = parcel.readString();
        bean.remainQty = parcel.readString();
        bean.systemOrderNo = parcel.readString();
        bean.specialAccount = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ReturnOrderDelResTBean[i];
    }
}
