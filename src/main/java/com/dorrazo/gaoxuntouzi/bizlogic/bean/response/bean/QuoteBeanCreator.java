/*
 * Rebuilds a QuoteBean from a Parcel: market as a byte, timestamp as an int, then twenty-one
 * floats from lastPrice through volumeChange. The reads carry no tags, so this order must match
 * the writer exactly. Because all twenty-one price and volume fields share the float type, a
 * mismatch would not throw; it would put values into the wrong fields.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order QuoteBean.writeToParcel writes them.
 */
final class QuoteBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        QuoteBean bf = new QuoteBean();
        bf.market = pIn.readByte();
        bf.timestamp = pIn.readInt();
        bf.lastPrice = pIn.readFloat();
        bf.prevClose = pIn.readFloat();
        bf.open = pIn.readFloat();
        bf.high = pIn.readFloat();
        bf.low = pIn.readFloat();
        bf.bid = pIn.readFloat();
        bf.ask = pIn.readFloat();
        bf.bidVolume = pIn.readFloat();
        bf.askVolume = pIn.readFloat();
        bf.volume = pIn.readFloat();
        bf.turnover = pIn.readFloat();
        bf.avgPrice = pIn.readFloat();
        bf.openInterest = pIn.readFloat();
        bf.preSettle = pIn.readFloat();
        bf.settle = pIn.readFloat();
        bf.upperLimit = pIn.readFloat();
        bf.lowerLimit = pIn.readFloat();
        bf.change = pIn.readFloat();
        bf.changeRatio = pIn.readFloat();
        bf.openInterestChange = pIn.readFloat();
        bf.volumeChange = pIn.readFloat();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new QuoteBean[pIn];
    }
}
