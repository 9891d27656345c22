/*
 * Holds one market quote snapshot: a market byte, an int timestamp and twenty-one float price,
 * volume and limit values. Instances move between components through Android parcels, where
 * writeToParcel fixes the order and the CREATOR must read it back the same way. toKey joins market
 * and timestamp into one string, so two quotes with equal values in those fields give the same
 * key.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteBean implements Parcelable {

    /**
     * Stored and written as a single byte, so only values from -128 to 127 can be held.
     */
    byte market;

    /**
     * An int value that toKey combines with market.
     */
    int timestamp;

    /**
     * Set only through setters or the creator, and the class computes nothing from it.
     */
    float lastPrice;

    float prevClose;

    float open;

    float high;

    float low;

    float bid;

    float ask;
    
    /**
     * Bid and ask volumes are floats like volume, so the same precision limit applies.
     */
    float bidVolume;

    float askVolume;

    /**
     * A float, so whole volumes above 16,777,216 are not all exact; 16,777,217 is kept as
     * 16,777,216.
     */
    float volume;

    float turnover;

    float avgPrice;

    /**
     * Has its own field, and openInterestChange below is stored separately, not derived from it in
     * this class.
     */
    float openInterest;

    float preSettle;

    float settle;

    float upperLimit;

    float lowerLimit;
    
    float change;
    
    /**
     * Parceled right after change. Both are stored rather than computed here, so setting one does
     * not update the other.
     */
    float changeRatio;

    /** Pushed only (dynamic field 133 and 134). */
    float openInterestChange;

    float volumeChange;
    
    /**
     * Rebuilds a QuoteBean from a parcel, and its reads must match the twenty-three writes in
     * writeToParcel.
     */
    public final static Parcelable.Creator CREATOR = new QuoteBeanCreator();

    /**
     * The stream is market as a byte, timestamp as an int, then twenty-one floats from lastPrice
     * to volumeChange in declaration order. Adjacent floats get no type check, so a swapped or dropped
     * field on either side silently shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        // The two non-float values lead the stream, so the reader must read a byte and an int
        // before the first float.
        pOut.writeByte(market);
        pOut.writeInt(timestamp);
        pOut.writeFloat(lastPrice);
        pOut.writeFloat(prevClose);
        pOut.writeFloat(open);
        pOut.writeFloat(high);
        pOut.writeFloat(low);
        pOut.writeFloat(bid);
        pOut.writeFloat(ask);
        pOut.writeFloat(bidVolume);
        pOut.writeFloat(askVolume);
        pOut.writeFloat(volume);
        pOut.writeFloat(turnover);
        pOut.writeFloat(avgPrice);
        pOut.writeFloat(openInterest);
        pOut.writeFloat(preSettle);
        pOut.writeFloat(settle);
        pOut.writeFloat(upperLimit);
        pOut.writeFloat(lowerLimit);
        pOut.writeFloat(change);
        pOut.writeFloat(changeRatio);
        pOut.writeFloat(openInterestChange);
        pOut.writeFloat(volumeChange);
    }

    /**
     * Zero means that the flattened quote holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final byte getMarket() {
        return market;
    }

    public final void setMarket(byte pMarket) {
        market = pMarket;
    }

    public final int getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(int pTimestamp) {
        timestamp = pTimestamp;
    }

    public final float getLastPrice() {
        return lastPrice;
    }

    public final void setLastPrice(float pLastPrice) {
        lastPrice = pLastPrice;
    }

    public final float getPrevClose() {
        return prevClose;
    }

    public final void setPrevClose(float pPrevClose) {
        prevClose = pPrevClose;
    }

    public final float getOpen() {
        return open;
    }

    public final void setOpen(float pOpen) {
        open = pOpen;
    }

    public final float getHigh() {
        return high;
    }

    public final void setHigh(float pHigh) {
        high = pHigh;
    }

    public final float getLow() {
        return low;
    }

    public final void setLow(float pLow) {
        low = pLow;
    }

    public final float getBid() {
        return bid;
    }

    public final void setBid(float pBid) {
        bid = pBid;
    }

    public final float getAsk() {
        return ask;
    }

    public final void setAsk(float pAsk) {
        ask = pAsk;
    }

    public final float getBidVolume() {
        return bidVolume;
    }

    public final void setBidVolume(float pBidVolume) {
        bidVolume = pBidVolume;
    }

    public final float getAskVolume() {
        return askVolume;
    }

    public final void setAskVolume(float pAskVolume) {
        askVolume = pAskVolume;
    }

    public final float getVolume() {
        return volume;
    }

    public final void setVolume(float pVolume) {
        volume = pVolume;
    }

    public final float getTurnover() {
        return turnover;
    }

    public final void setTurnover(float pTurnover) {
        turnover = pTurnover;
    }

    public final float getAvgPrice() {
        return avgPrice;
    }

    public final void setAvgPrice(float pAvgPrice) {
        avgPrice = pAvgPrice;
    }

    public final float getOpenInterest() {
        return openInterest;
    }

    public final void setOpenInterest(float pOpenInterest) {
        openInterest = pOpenInterest;
    }

    public final float getPreSettle() {
        return preSettle;
    }

    public final void setPreSettle(float pPreSettle) {
        preSettle = pPreSettle;
    }

    public final float getSettle() {
        return settle;
    }

    public final void setSettle(float pSettle) {
        settle = pSettle;
    }

    public final float getUpperLimit() {
        return upperLimit;
    }

    public final void setUpperLimit(float pUpperLimit) {
        upperLimit = pUpperLimit;
    }

    public final float getLowerLimit() {
        return lowerLimit;
    }

    public final void setLowerLimit(float pLowerLimit) {
        lowerLimit = pLowerLimit;
    }

    public final float getChange() {
        return change;
    }

    public final void setChange(float pChange) {
        change = pChange;
    }

    public final float getOpenInterestChange() {
        return openInterestChange;
    }

    public final void setOpenInterestChange(float pOpenInterestChange) {
        openInterestChange = pOpenInterestChange;
    }

    public final void setVolumeChange(float pVolumeChange) {
        volumeChange = pVolumeChange;
    }

    public final float getChangeRatio() {
        return changeRatio;
    }

    public final void setChangeRatio(float pChangeRatio) {
        changeRatio = pChangeRatio;
    }
    
    /**
     * Joins market and timestamp with a comma, so market 3 and timestamp 93000 give 3,93000. A
     * negative byte market keeps its minus sign, as in -1,93000.
     */
    public final String toKey() {
        return market + "," + timestamp;
    }

}
