/*
 * Describes a file fetch by name, starting offset and a float ratio, and writes it to a Parcel
 * after a header of type 12353. Only the three-argument constructor builds that header; remotePath
 * is optional and is set afterwards.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 描述: 获取文件请求报文
 * 说明: 获取文件REQ
 * */
public class GetFileReqTBean extends BaseBean implements Parcelable {
    String remotePath;
    String fileName;
    int offset;
    float ratio;

	public GetFileReqTBean() {}

	public GetFileReqTBean(String fileName, int offset, float ratio) {
		super();
		this.frameHead = new FrameHead(12353, (byte)0xbf, 42);
		this.fileName = fileName;
		this.offset = offset;
		this.ratio = ratio;
	}

	public final void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public final String getFileName() {
		return fileName;
	}

	public final int getOffset() {
		return offset;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final float getRatio() {
		return ratio;
	}

	public final String getRemotePath() {
		return remotePath;
	}

	public static final Parcelable.Creator<GetFileReqTBean> CREATOR = new GetFileReqCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// offset is written as an int and ratio as a float, between the name and remotePath.
		// Changing either type changes the layout that a reader must follow.
		out.writeString(fileName);
		out.writeInt(offset);
		out.writeFloat(ratio);
		out.writeString(remotePath);
	}
}
