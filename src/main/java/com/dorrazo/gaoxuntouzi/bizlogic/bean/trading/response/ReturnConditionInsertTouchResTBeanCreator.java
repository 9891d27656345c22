/*
 * Restores a ReturnConditionInsertTouchResTBean from a Parcel. After the FrameHead, every field is
 * a string except two adjacent ints near the end. Each field is read in turn at the stream's
 * current position. This layout has no booleans, so no one-element arrays are needed.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ReturnConditionInsertTouchResTBeanCreator
    implements Parcelable.Creator
{

    ReturnConditionInsertTouchResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        ReturnConditionInsertTouchResTBean bean = new ReturnConditionInsertTouchResTBean();
        // This read must come first, because the header bytes precede the order fields.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.accountNo = parcel.readString();
        bean.orderRef = parcel.readString();
        bean.triggerPrice = parcel.readString();
        bean.direction = parcel.readString();
        bean.priceType = parcel.readString();
        bean.condition = parcel.readString();
        bean.validDate = parcel.readString();
        bean.startTime = parcel.readString();
        bean.endTime = parcel.readString();
        bean.touchPrice = parcel.readString();
        bean.orderQuantity = parcel.readString();
        bean.orderPrice = parcel.readString();
        bean.statusText = parcel.readString();
        bean.message = parcel.readString();
        bean.operatorId = parcel.readString();
        bean.remark = parcel.readString();
        // The two ints are read back to back between strings. Swapping either with a string read
        // would desynchronise the rest of the stream.
        bean.quantity = parcel.readInt();
        bean.repeatCount = parcel.readInt();
        bean.contractCode = parcel.readString();
        bean.openClose = parcel.readString();
        bean.conditionAttr = parcel.readString();
        bean.conditionLimit = parcel.readString();
        bean.touchTime = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns a typed array of nulls of the requested length.
        return new ReturnConditionInsertTouchResTBean[i];
    }
}
