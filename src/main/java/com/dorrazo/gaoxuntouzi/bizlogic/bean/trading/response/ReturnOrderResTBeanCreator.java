/*
 * Restores a ReturnOrderResTBean from a Parcel. It reads the FrameHead, then order response fields
 * that are all strings except one boolean. The first twelve fields after the header match
 * ReturnOrderDelResTBeanCreator, while later positions carry amount, balance, profit, tradePrice
 * and tradeCode instead. Reads follow the stream in order, so this list and the bean's writer must
 * change together.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ReturnOrderResTBeanCreator
    implements Parcelable.Creator
{

    ReturnOrderResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        ReturnOrderResTBean bean = new ReturnOrderResTBean();
        // The header comes first and is decoded by FrameHead's creator.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.accountId = parcel.readString();
        bean.orderId = parcel.readString();
        bean.exchangeCode = parcel.readString();
        // The single boolean is held in a one-element array, and its stored length must be one.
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
        bean.amount = parcel.readString();
        bean.date = parcel.readString();
        bean.balance = parcel.readString();
        bean.cancelCode = parcel.readString();
        bean.profit = parcel.readString();
        bean.memo = parcel.readString();
        bean.operator = parcel.readString();
        bean.tag = parcel.readString();
        bean.extra = parcel.readString();
        bean.localOrderNo = parcel.readString();
        bean.contractCode = parcel.readString();
        bean.result = parcel.readString();
        bean.openClose = parcel.readString();
        // Trade quantity and price are both read as strings. Treating either as a number here
        // would misread everything after it.
        bean.tradeQty = parcel.readString();
        bean.tradePrice = parcel.readString();
        bean.tradeCode = parcel.readString();
        bean.systemOrderNo = parcel.readString();
        bean.specialAccount = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of the requested length with null entries.
        return new ReturnOrderResTBean[i];
    }
}
