/*
 * Restores a QueryBankMoneyResTBean from a Parcel. It reads the FrameHead and then the balance
 * fields, which are mostly strings with one int, in the fixed order the stream holds them.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryBankMoneyResTBeanCreator
    implements Parcelable.Creator
{

    QueryBankMoneyResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        QueryBankMoneyResTBean bean = new QueryBankMoneyResTBean();
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.currency = parcel.readString();
        bean.availableBalance = parcel.readString();
        // The lone int sits between two strings. Moving or retyping this read misaligns every
        // later field.
        bean.sequenceNo = parcel.readInt();
        bean.frozenBalance = parcel.readString();
        bean.transferableBalance = parcel.readString();
        bean.withdrawableBalance = parcel.readString();
        bean.netBalance = parcel.readString();
        bean.marginBalance = parcel.readString();
        bean.riskRatio = parcel.readString();
        bean.result = parcel.readString();
        bean.errorInfo = parcel.readString();
        bean.bankCode = parcel.readString();
        bean.bankAccount = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // The new array's elements are null until the caller fills them.
        return new QueryBankMoneyResTBean[i];
    }
}
