/*
 * Restores a QueryContractResTBean from a Parcel. It reads the FrameHead, then contract fields
 * made up of strings, two ints, two floats and two booleans. The order is fixed and must mirror
 * the writer. newArray gives Parcel a correctly typed array.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class QueryContractResTBeanCreator
    implements Parcelable.Creator
{

    QueryContractResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        QueryContractResTBean bean = new QueryContractResTBean();
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.exchangeCode = parcel.readString();
        bean.contractCode = parcel.readString();
        bean.decimalPlaces = parcel.readInt();
        // This is the first of two booleans. Each is carried as its own one-element array rather
        // than as a packed pair.
        boolean flags[] = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.tradable = flags[0];
        bean.contractName = parcel.readString();
        bean.lotSize = parcel.readInt();
        bean.exchangeNo = parcel.readString();
        bean.productName = parcel.readString();
        bean.productCode = parcel.readString();
        bean.contractNo = parcel.readString();
        // These are two consecutive floats, and both must also be written as floats for the
        // following strings to line up.
        bean.marginRate = parcel.readFloat();
        bean.tradeFeeRate = parcel.readFloat();
        bean.priceUnit = parcel.readString();
        bean.contractMultiplier = parcel.readString();
        bean.minPriceMove = parcel.readString();
        bean.currencyCode = parcel.readString();
        bean.settleMode = parcel.readString();
        bean.deliveryDate = parcel.readString();
        bean.listingDate = parcel.readString();
        bean.maxQuantity = parcel.readString();
        bean.expireDate = parcel.readString();
        bean.remark = parcel.readString();
        // This is the last value in the stream, again read through a one-element array. After it,
        // the parcel position sits at the end of this bean's data.
        boolean enabledFlags[] = new boolean[1];
        parcel.readBooleanArray(enabledFlags);
        bean.enabled = enabledFlags[0];
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new QueryContractResTBean[i];
    }
}
