/*
 * Rebuilds the file-transfer response from a Parcel in fixed order: header, names and hash, a
 * finished flag, size and progress numbers, the content bytes, then a tag.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** Parcel creator for GetFileResTBean; reads its fields in writeToParcel order. */
final class GetFileResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		GetFileResTBean bean = new GetFileResTBean();
		bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(parcel);
		bean.fileName = parcel.readString();
		bean.filePath = parcel.readString();
		bean.fileHash = parcel.readString();
		// The written array must also have length one, or readBooleanArray throws.
		boolean[] flags1 = new boolean[1];
		parcel.readBooleanArray(flags1);
		bean.finished = flags1[0];
		bean.totalSize = parcel.readInt();
		bean.ratio = parcel.readFloat();
		bean.speed = parcel.readFloat();
		bean.chunkIndex = parcel.readInt();
		bean.chunkCount = parcel.readInt();
		bean.remark = parcel.readString();
		// createByteArray returns null when a null array was written, so content may be null even
		// though the tag still follows.
		bean.content = parcel.createByteArray();
		bean.tag = parcel.readString();
		return bean;
	}

	@Override
	public final Object[] newArray(int size) {
		return new GetFileResTBean[size];
	}
}
