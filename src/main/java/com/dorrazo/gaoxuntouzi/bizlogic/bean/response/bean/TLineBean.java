/*
 * Holds one time-line point, an int minute with float prices, volume and open interest plus two
 * byte markers, and moves it through Android parcels. Getters and setters store values as given,
 * with no checks. Only volume is accessed under the bean's lock, and the other fields are read and
 * written without synchronization.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TLineBean implements Parcelable {

    int minute;

    float open;

    float high;

    float low;

    float close;
    
    byte status;
    
    /**
     * A float, so whole volumes above 16,777,216 are not all exact.
     */
    float volume;
    float avgPrice;
    /**
     * Stored next to avgPrice and written right after it. The class keeps the two independent and
     * compares nothing.
     */
    float refAvgPrice;
    float openInterest;
    byte direction;

    /**
     * TLineResBeanBoxCreator passes this creator to readTypedList to fill its items list from a
     * parcel.
     */
    public final static Parcelable.Creator CREATOR = new TLineBeanCreator();

    /**
     * Order is minute as an int, four floats, status as a byte, then volume, average price,
     * reference average price and open interest as floats and the direction byte. The status byte
     * sits between floats, so the reader must switch types at exactly that point.
     */
    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeInt(minute);
        pOut.writeFloat(open);
        pOut.writeFloat(high);
        pOut.writeFloat(low);
        pOut.writeFloat(close);
        pOut.writeByte(status);
        pOut.writeFloat(volume);
        pOut.writeFloat(avgPrice);
        pOut.writeFloat(refAvgPrice);
        pOut.writeFloat(openInterest);
        pOut.writeByte(direction);
    }

    /**
     * Zero means that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final float getAvgPrice() {
        return avgPrice;
    }

    public final void setAvgPrice(float pAvgPrice) {
        avgPrice = pAvgPrice;
    }

    public final float getRefAvgPrice() {
        return refAvgPrice;
    }

    public final void setRefAvgPrice(float pRefAvgPrice) {
        refAvgPrice = pRefAvgPrice;
    }

    public final float getOpenInterest() {
        return openInterest;
    }

    public final void setOpenInterest(float pOpenInterest) {
        openInterest = pOpenInterest;
    }

    public final void setDirection(byte pDirection) {
        direction = pDirection;
    }

    public final int getMinute() {
        return minute;
    }

    public final void setMinute(int pMinute) {
        minute = pMinute;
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

    /**
     * Synchronized on this bean, so a reader sees the volume from the last completed setVolume,
     * and no other accessor takes this lock.
     */
    public final synchronized float getVolume() {
        return volume;
    }

    public final synchronized void setVolume(float pVolume) {
        volume = pVolume;
    }

    public final byte getStatus() {
        return status;
    }

    public final void setStatus(byte pStatus) {
        status = pStatus;
    }

}
