/*
 * Holds one dynamic-quote push and carries it across a Parcel. writeToParcel writes the frame
 * head, the five scalars and the item list, and CREATOR reads them back in the same order as
 * DynamicMiniBean items. No sub-frame head is written or read.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;

/**
 * Dynamic quotes (frame 0x8000, no sub-frame head): kind, sub kind, type (the market), the
 * records, the contract's name id (-1 for kind 1) and, for kind 14, the data flag: the time the
 * push was read in epoch seconds (0 for kind 1).
 */
public class DynamicResBeanBox extends BaseBean implements Parcelable {
	byte kind;
	byte subKind;
	int type;
	int nameId;
	int dataFlag;
	/**
	 * Created empty so that readTypedList has a list to fill. getItems returns this same list, so
	 * a caller that adds to it changes the box.
	 */
	ArrayList items = new ArrayList();

	public final byte getKind() {
		return kind;
	}

	public final void setKind(byte kind) {
		this.kind = kind;
	}

	public final void setSubKind(byte subKind) {
		this.subKind = subKind;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getNameId() {
		return nameId;
	}

	public final void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public final int getDataFlag() {
		return dataFlag;
	}

	public final void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
	}

	public final ArrayList getItems() {
		return items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// frameHead must be set before writing, or this line throws NullPointerException.
		frameHead.writeToParcel(out, flags);
		out.writeByte(kind);
		out.writeByte(subKind);
		out.writeInt(type);
		out.writeInt(nameId);
		out.writeInt(dataFlag);
		out.writeTypedList(items);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			DynamicResBeanBox box = new DynamicResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.kind = in.readByte();
			box.subKind = in.readByte();
			box.type = in.readInt();
			box.nameId = in.readInt();
			box.dataFlag = in.readInt();
			// The items must be DynamicMiniBeans: writeTypedList writes whatever the list holds,
			// and this line reads each item back with that creator.
			in.readTypedList(box.items, DynamicMiniBean.CREATOR);
			return box;
		}

		public Object[] newArray(int size) {
			return new DynamicResBeanBox[size];
		}
	};
}
