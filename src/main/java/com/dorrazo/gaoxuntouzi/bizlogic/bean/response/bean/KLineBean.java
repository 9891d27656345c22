/*
 * Holds one bar of price data, an int time key plus eight float values, and moves it through
 * Android parcels. The CREATOR rebuilds instances and must read exactly what writeToParcel writes.
 * Getters and setters only read and store fields, with no checks on values or ranges.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KLineBean implements Parcelable {

    /**
     * The int key of the bar, written as the first value of each parcel record.
     */
    int timeKey;

    float open;

    float high;
    
    float low;
    
    float close;

    /**
     * Stored as a float, so whole numbers above 16,777,216 are not all exact; 16,777,217 is kept
     * as 16,777,216.
     */
    float volume;

    float amount;
    
    float change;
    float openInterest;

    /**
     * Parcel and typed lists call this static creator to rebuild a KLineBean, and its reads must
     * mirror the nine writes below.
     */
    public final static Parcelable.Creator CREATOR = new KLineBeanCreator();

    /**
     * The stream is timeKey as an int, then eight floats: open, high, low, close, volume, amount,
     * change, open interest. The floats all share one type, so a reordering on either side misassigns values
     * without any error.
     */
    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeInt(timeKey);
        pOut.writeFloat(open);
        pOut.writeFloat(high);
        pOut.writeFloat(low);
        pOut.writeFloat(close);
        pOut.writeFloat(volume);
        pOut.writeFloat(amount);
        pOut.writeFloat(change);
        pOut.writeFloat(openInterest);
    }

    /**
     * Zero tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final float getOpenInterest() {
        return openInterest;
    }

    public final void setOpenInterest(float pOpenInterest) {
        openInterest = pOpenInterest;
    }

    public final int getTimeKey() {
        return timeKey;
    }

    public final void setTimeKey(int pTimeKey) {
        timeKey = pTimeKey;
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

    public final float getClose() {
        return close;
    }

    public final void setClose(float pClose) {
        close = pClose;
    }

    public final float getVolume() {
        return volume;
    }

    public final void setVolume(float pVolume) {
        volume = pVolume;
    }

    public final float getAmount() {
        return amount;
    }

    public final void setAmount(float pAmount) {
        amount = pAmount;
    }

    public final float getChange() {
        return change;
    }

    public final void setChange(float pChange) {
        change = pChange;
    }

}
