/*
 * Rebuilds a ContractBean from a type byte, count, code, name, a flag byte, then amount. A Parcel
 * carries no field tags, so each byte and int read must line up with the writer.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order ContractBean.writeToParcel writes them.
 */
final class ContractBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        ContractBean bf = new ContractBean();
        bf.type = pIn.readByte();
        bf.count = pIn.readInt();
        bf.code = pIn.readString();
        bf.name = pIn.readString();
        bf.flag = pIn.readByte();
        bf.amount = pIn.readInt();
        return bf;
    }

    @Override
    public final Object[] newArray(int pIn) {
        return new ContractBean[pIn];
    }
}
