/*
 * Models the sub-frame head and carries it across a Parcel as four ints: sequence, sub type,
 * count, page index. CREATOR reads them back unchanged in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The 8-byte sub-frame head, four u16 values: sequence (a reply echoes its request's), sub type,
 * frame count (0 or 1 for a single frame) and page index (from 0).
 */
public class SubFrameHead implements Parcelable {
	int sequence;
	int subType;
	int count;
	int pageIndex;

	public SubFrameHead() {
	}

	/**
	 * Leaves count and page index at 0, which marks a single frame on its first page. A sender of
	 * several packets sets them afterwards through the setters.
	 */
	public SubFrameHead(int sequence, int subType) {
		this.sequence = sequence;
		this.subType = subType;
	}

	public final int getSequence() {
		return sequence;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final int getSubType() {
		return subType;
	}

	public final void setSubType(int subType) {
		this.subType = subType;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(sequence);
		out.writeInt(subType);
		out.writeInt(count);
		out.writeInt(pageIndex);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		// The field order must match writeToParcel exactly, because a Parcel is read by position.
		public Object createFromParcel(Parcel in) {
			SubFrameHead head = new SubFrameHead();
			head.sequence = in.readInt();
			head.subType = in.readInt();
			head.count = in.readInt();
			head.pageIndex = in.readInt();
			return head;
		}

		public Object[] newArray(int size) {
			return new SubFrameHead[size];
		}
	};
}
