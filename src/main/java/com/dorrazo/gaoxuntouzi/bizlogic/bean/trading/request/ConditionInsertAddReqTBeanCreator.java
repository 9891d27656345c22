/*
 * Rebuilds a ConditionInsertAddReqTBean from a Parcel: the header through FrameHead.CREATOR, then
 * sixteen strings, two ints and two more strings, each read by position.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

final class ConditionInsertAddReqTBeanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ConditionInsertAddReqTBean ts = new ConditionInsertAddReqTBean();
        // The header must be consumed before any body field, because a Parcel has no field names
        // and every read advances one shared cursor.
        ts.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
        ts.account = source.readString();
        ts.orderType = source.readString();
        ts.direction = source.readString();
        ts.offsetFlag = source.readString();
        ts.price = source.readString();
        ts.stopPrice = source.readString();
        ts.volume = source.readString();
        ts.triggerType = source.readString();
        ts.validity = source.readString();
        ts.startTime = source.readString();
        ts.endTime = source.readString();
        ts.condition = source.readString();
        ts.remark = source.readString();
        ts.priceType = source.readString();
        ts.orderNo = source.readString();
        ts.statusCode = source.readString();
        // quantity and count are read as ints, so the writer must use writeInt for exactly these
        // two slots between statusCode and extra.
        ts.quantity = source.readInt();
        ts.count = source.readInt();
        ts.extra = source.readString();
        ts.note = source.readString();
        return ts;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConditionInsertAddReqTBean[size];
    }

}
