/*
 * Models the frame head and carries it across a Parcel. writeToParcel puts the five fields in a
 * fixed order and CREATOR reads them back in that same order, so the two lists must always change
 * together. Each u16 value is held in an int, so the parcel carries it at full int width.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The 8-byte frame head, little-endian on the wire: start mark (u16, 0x6C3A), type (u16), version
 * byte (0xC0 marks a compressed quote body), flag byte, body length (u16, sub-frame head
 * included). Quote and trading frames both start with it.
 */
public class FrameHead implements Parcelable {
	/** The start mark every frame begins with. */
	public static final int START_MARK = 0x6C3A;

	/**
	 * Filled with START_MARK by the three-argument constructor. The no-argument constructor leaves
	 * it at 0 until a setter or CREATOR fills it.
	 */
	int totalLength;
	int type;
	byte version;
	byte flag;
	int length;

	public FrameHead() {
	}

	/**
	 * Used by the request beans. The flag stays 0, and length is the body length counted from the
	 * start of the sub-frame head.
	 */
	public FrameHead(int type, byte version, int length) {
		this.totalLength = START_MARK;
		this.type = type;
		this.version = version;
		this.length = length;
	}

	/** The start mark. */
	public final int getTotalLength() {
		return totalLength;
	}

	public final void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final byte getVersion() {
		return version;
	}

	public final void setVersion(byte version) {
		this.version = version;
	}

	public final byte getFlag() {
		return flag;
	}

	public final void setFlag(byte flag) {
		this.flag = flag;
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(totalLength);
		out.writeInt(type);
		out.writeByte(version);
		out.writeByte(flag);
		out.writeInt(length);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// Reads in write order: int, int, byte, byte, int. Reading one field out of step would
		// shift every field after it.
		public Object createFromParcel(Parcel in) {
			FrameHead head = new FrameHead();
			head.totalLength = in.readInt();
			head.type = in.readInt();
			head.version = in.readByte();
			head.flag = in.readByte();
			head.length = in.readInt();
			return head;
		}

		public Object[] newArray(int size) {
			return new FrameHead[size];
		}
	};
}
