/*
 * Holds either the file-info packet or one data packet, chosen by fileInfo, and carries every
 * field across a Parcel. writeToParcel and CREATOR walk the same thirteen values in the same
 * order, so a field added to one must be added to the other at the same position.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * One packet of a file from the quote server (0x7041, no sub-frame head). The first packet is
 * the file info (total count, type, new version, result and message); the data packets follow,
 * numbered from 1 to the total count.
 */
public class GetFileResTBean extends BaseBean implements Parcelable {
	String fileName;
	String result;
	String filePath;
	boolean fileInfo;
	int fileType;
	String newVersion;
	String checksum;
	int packetIndex;
	int totalCount;
	String msg;
	byte[] data;
	String fileDate;

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getResult() {
		return result;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final boolean isFileInfo() {
		return fileInfo;
	}

	public final void setFileInfo(boolean fileInfo) {
		this.fileInfo = fileInfo;
	}

	public final int getFileType() {
		return fileType;
	}

	public final void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public final String getNewVersion() {
		return newVersion;
	}

	public final void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public final void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public final int getPacketIndex() {
		return packetIndex;
	}

	public final void setPacketIndex(int packetIndex) {
		this.packetIndex = packetIndex;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final String getMsg() {
		return msg;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

	public final void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// frameHead must not be null. subFrameHead is never written, so it is null after a round
		// trip.
		frameHead.writeToParcel(out, flags);
		out.writeString(fileName);
		out.writeString(result);
		out.writeString(filePath);
		// Wrapped in a one-element array because readBooleanArray in CREATOR fills an array of the
		// same length and throws if the lengths differ.
		out.writeBooleanArray(new boolean[] { fileInfo });
		out.writeInt(fileType);
		out.writeString(newVersion);
		out.writeString(checksum);
		out.writeInt(packetIndex);
		out.writeInt(totalCount);
		out.writeString(msg);
		// A null array is written as a null marker, and createByteArray gives null back, so a
		// packet without data survives the round trip.
		out.writeByteArray(data);
		out.writeString(fileDate);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			GetFileResTBean bean = new GetFileResTBean();
			bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			bean.fileName = in.readString();
			bean.result = in.readString();
			bean.filePath = in.readString();
			boolean[] flags = new boolean[1];
			in.readBooleanArray(flags);
			bean.fileInfo = flags[0];
			bean.fileType = in.readInt();
			bean.newVersion = in.readString();
			bean.checksum = in.readString();
			bean.packetIndex = in.readInt();
			bean.totalCount = in.readInt();
			bean.msg = in.readString();
			bean.data = in.createByteArray();
			bean.fileDate = in.readString();
			return bean;
		}

		public Object[] newArray(int size) {
			return new GetFileResTBean[size];
		}
	};
}
