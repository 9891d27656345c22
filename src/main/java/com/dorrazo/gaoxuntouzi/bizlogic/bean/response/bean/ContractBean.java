/*
 * Carries one contract entry as a parcelable value. writeToParcel emits the six fields in
 * declaration order with bytes, ints and strings interleaved, so any reader must switch types at
 * the same points.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractBean implements Parcelable {

    byte type;

    int count;

    String code;

    String name;

    byte flag;

    int amount;

    /**
     * Parcel readers and typed lists use this creator to rebuild instances, and it must read in
     * the same order that writeToParcel writes.
     */
    public final static Parcelable.Creator CREATOR = new ContractBeanCreator();

    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeByte(type);
        pOut.writeInt(count);
        pOut.writeString(code);
        pOut.writeString(name);
        pOut.writeByte(flag);
        pOut.writeInt(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
    	// Shows only name and flag joined by a comma, so name X and flag 1 give X,1. A null name
    	// prints as null.
    	return name + "," + flag;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String pCode) {
        code = pCode;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int pCount) {
        count = pCount;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String pName) {
        name = pName;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte pType) {
        type = pType;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(int pAmount) {
        amount = pAmount;
    }

    public final byte getFlag() {
        return flag;
    }

    public final void setFlag(byte pFlag) {
        flag = pFlag;
    }

}
