/*
 * Rebuilds a QueryBankAccountResTBean from a Parcel. It reads the FrameHead first, then bank
 * account strings with two ints and one boolean, in the exact order the bean was written. newArray
 * supplies typed arrays for Parcel's array handling.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryBankAccountResTBeanCreator
    implements Parcelable.Creator
{

    QueryBankAccountResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        QueryBankAccountResTBean bean = new QueryBankAccountResTBean();
        // FrameHead's creator consumes the header part of the stream, so it has to run before any
        // bean field is read.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.accountId = parcel.readString();
        bean.bankName = parcel.readString();
        bean.bankType = parcel.readInt();
        bean.moneyType = parcel.readString();
        // The boolean travels as a single-element array, and the array passed in must have length
        // one to match what was stored.
        boolean flags[] = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.canTransfer = flags[0];
        bean.bankCardNo = parcel.readString();
        bean.status = parcel.readInt();
        bean.bankBranch = parcel.readString();
        bean.bankAddress = parcel.readString();
        bean.bankPhone = parcel.readString();
        bean.bankOwner = parcel.readString();
        bean.bankMemo = parcel.readString();
        bean.bankRemark = parcel.readString();
        bean.result = parcel.readString();
        bean.errorInfo = parcel.readString();
        bean.reason = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new QueryBankAccountResTBean[i];
    }
}
