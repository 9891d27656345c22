/*
 * Holds file-related reply fields and serializes them for Android Parcel transport: name, path,
 * hash, a finished flag, a total size, two float figures, a chunk index and count, remark, a byte
 * payload and a tag. Final setters fill the fields one at a time. writeToParcel emits the
 * inherited frame head followed by all twelve fields in declaration order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

@SuppressWarnings("serial")
public class GetFileResTBean extends BaseBean implements Parcelable {
	String fileName;
	String filePath;
	String fileHash;
	boolean finished;
	int totalSize;
	float ratio;
	float speed;
	int chunkIndex;
	int chunkCount;
	String remark;
	byte[] content;
	String tag;
	
	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}
	public final void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}
	/**
	 * Stores the given array reference, not a copy, and getContent returns that same array. Edits
	 * by either holder are seen by the other and by writeToParcel.
	 */
	public final void setContent(byte[] content) {
		this.content = content;
	}
	public final void setSpeed(float speed) {
		this.speed = speed;
	}
	public final void setChunkIndex(int chunkIndex) {
		this.chunkIndex = chunkIndex;
	}
	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public final String getFilePath() {
		return filePath;
	}
	public final void setChunkCount(int chunkCount) {
		this.chunkCount = chunkCount;
	}
	public final void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}
	public final String getFileHash() {
		return fileHash;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}
	public final void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Android's Parcelable convention requires this public static CREATOR field. Rebuilding
	 * instances from a parcel is delegated to GetFileResTBeanCreator.
	 */
	public static final Parcelable.Creator CREATOR = new GetFileResTBeanCreator();

	public final boolean isFinished() {
		return finished;
	}
	public final int getTotalSize() {
		return totalSize;
	}
	public final int getChunkIndex() {
		return chunkIndex;
	}
	public final int getChunkCount() {
		return chunkCount;
	}
	public final byte[] getContent() {
		return content;
	}
	/**
	 * Requires a non-null frameHead. The order and types written here form the layout any reader
	 * has to mirror field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		//异常标志
		dest.writeByte(frameHead.getVersion());
		//压缩标志
		dest.writeByte(frameHead.getFlag());
		//数字标志
		dest.writeInt(frameHead.getLength());

		dest.writeString(fileName);
		dest.writeString(filePath);
		dest.writeString(fileHash);
		// finished goes out as a one-element boolean array, a length followed by the value, unlike
		// the plain ints and floats around it.
		dest.writeBooleanArray(new boolean[]{finished});
		dest.writeInt(totalSize);
		dest.writeFloat(ratio);
		dest.writeFloat(speed);
		dest.writeInt(chunkIndex);
		dest.writeInt(chunkCount);
		dest.writeString(remark);
		// content may be null; Parcel then records a negative length and no bytes.
		dest.writeByteArray(content);
		dest.writeString(tag);
	}
}
