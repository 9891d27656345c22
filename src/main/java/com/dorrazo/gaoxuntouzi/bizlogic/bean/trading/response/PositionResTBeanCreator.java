/*
 * Rebuilds a PositionResTBean from an Android Parcel by reading its fields one at a time in a
 * fixed order. The shared FrameHead comes first, then a long run of strings with a few ints, one
 * float and single booleans mixed in. Parcel calls createFromParcel when unmarshalling and
 * newArray when it needs a typed array. Each read takes the next value in the stream, so this
 * sequence and the bean's write code have to change together.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * Package-private, so code outside this package cannot construct it directly.
 */
final class PositionResTBeanCreator
    implements Parcelable.Creator
{

    PositionResTBeanCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PositionResTBean bean = new PositionResTBean();
        // The header comes first in the stream. FrameHead's own creator consumes its bytes before
        // any position field is read.
        bean.frameHead = (FrameHead)FrameHead.CREATOR.createFromParcel(parcel);
        bean.marketCode = parcel.readString();
        bean.contractName = parcel.readString();
        bean.positionCount = parcel.readInt();
        // Each boolean is carried as a one-element array. readBooleanArray fills the array passed
        // in, so the stored length must be exactly one.
        boolean flags[] = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.buyFlag = flags[0];
        bean.avgPrice = parcel.readString();
        bean.quantity = parcel.readInt();
        bean.openPrice = parcel.readString();
        bean.lastPrice = parcel.readString();
        bean.settlePrice = parcel.readString();
        bean.marginAmount = parcel.readString();
        bean.floatProfit = parcel.readString();
        bean.closeProfit = parcel.readString();
        bean.holdMargin = parcel.readString();
        bean.frozenMargin = parcel.readString();
        bean.feeAmount = parcel.readString();
        bean.totalCost = parcel.readString();
        bean.profitLoss = parcel.readString();
        bean.settleAmount = parcel.readString();
        bean.exchangeFee = parcel.readString();
        bean.tradeAmount = parcel.readString();
        bean.positionValue = parcel.readString();
        bean.exchangeRate = parcel.readString();
        bean.currencyCode = parcel.readString();
        // This is the only float in the stream. Reading it as a string or an int would shift every
        // field after it.
        bean.profitRatio = parcel.readFloat();
        bean.positionSide = parcel.readInt();
        bean.tradeType = parcel.readInt();
        bean.pendingCount = parcel.readInt();
        // The same one-element array pattern is repeated for each of the three flags that follow.
        boolean closingFlags[] = new boolean[1];
        parcel.readBooleanArray(closingFlags);
        bean.closing = closingFlags[0];
        boolean matchedBuyFlags[] = new boolean[1];
        parcel.readBooleanArray(matchedBuyFlags);
        bean.matchedBuy = matchedBuyFlags[0];
        boolean matchedSellFlags[] = new boolean[1];
        parcel.readBooleanArray(matchedSellFlags);
        bean.matchedSell = matchedSellFlags[0];
        bean.buyTag = parcel.readString();
        bean.sellTag = parcel.readString();
        bean.remark = parcel.readString();
        bean.extraInfo = parcel.readString();
        bean.accountNo = parcel.readString();
        bean.exchangeNo = parcel.readString();
        bean.tradeDate = parcel.readString();
        bean.settleDate = parcel.readString();
        bean.interestAp = parcel.readString();
        bean.opiFreeQty = parcel.readString();
        bean.todayOpiQtyFree = parcel.readString();
        bean.floatPL = parcel.readString();
        bean.pl = parcel.readString();
        return bean;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of the requested size with null entries, typed as PositionResTBean so
        // callers can cast it.
        return new PositionResTBean[i];
    }
}
