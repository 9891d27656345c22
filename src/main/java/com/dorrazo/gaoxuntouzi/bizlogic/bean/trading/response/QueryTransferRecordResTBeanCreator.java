/*
 * Restores a QueryTransferRecordResTBean from a Parcel. It reads the FrameHead and then the
 * transfer record fields in one fixed sequence: strings, three ints at set points and one boolean.
 * Each read takes the next value in the stream, so any change to field order or types must be made
 * in the writer too.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryTransferRecordResTBeanCreator
    implements Parcelable.Creator
{

    QueryTransferRecordResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        QueryTransferRecordResTBean bean = new QueryTransferRecordResTBean();
        // The header is consumed first by FrameHead's own creator.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.transferId = parcel.readString();
        bean.transferType = parcel.readInt();
        bean.bankAccount = parcel.readString();
        // The boolean is stored as an array of length one and unpacked right after the read.
        boolean flags[] = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.success = flags[0];
        bean.bankName = parcel.readString();
        bean.status = parcel.readInt();
        bean.serialNo = parcel.readString();
        // recordCount is read as a plain int field of this record, and nothing here loops over it.
        bean.recordCount = parcel.readInt();
        bean.transferTime = parcel.readString();
        bean.amount = parcel.readString();
        bean.fee = parcel.readString();
        bean.balanceAfter = parcel.readString();
        bean.remark = parcel.readString();
        bean.payee = parcel.readString();
        bean.currency = parcel.readString();
        bean.channel = parcel.readString();
        bean.orderNo = parcel.readString();
        bean.bankCode = parcel.readString();
        bean.bankBranch = parcel.readString();
        bean.createTime = parcel.readString();
        bean.errorMessage = parcel.readString();
        bean.result = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new QueryTransferRecordResTBean[i];
    }
}
