/*
 * Rebuilds an UploadLogResBean through its setters from a frame head, a sub frame head and one
 * enabled flag, read in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;

final class UploadLogResBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel pIn) {
        UploadLogResBean bf = new UploadLogResBean();
        bf.setFrameHead((FrameHead) FrameHead.CREATOR.createFromParcel(pIn));
        bf.setSubFrameHead((SubFrameHead) SubFrameHead.CREATOR.createFromParcel(pIn));
        // The flag travels as a one-element boolean array, and readBooleanArray fails unless the
        // written length is also one.
        boolean[] booleans = new boolean[1];
        pIn.readBooleanArray(booleans);
        bf.setEnabled(booleans[0]);
        return bf;

    }

    @Override
    public final Object[] newArray(int pIn) {
        return new UploadLogResBean[pIn];
    }
}
