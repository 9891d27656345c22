/*
 * Gives each request its two heads from the constructor arguments. Subclasses pass a fixed or
 * counted body length and keep their own payload fields, while writeToParcel carries only the
 * heads.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;

/**
 * A quote request: it builds its own frame head (frame type, body length) and sub-frame head
 * (sequence, sub type). PacketEncoder writes it; the reply carries the same frame type and echoes
 * the sequence. Version and flag bytes are 0 (uncompressed).
 */
abstract class BaseReqBean extends BaseBean implements Parcelable {
	BaseReqBean(int sequence, int type, int subType, int bodyLength) {
		frameHead = new FrameHead(type, (byte) 0, bodyLength);
		subFrameHead = new SubFrameHead(sequence, subType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		// A subclass may drop its sub-frame head after construction; in that case only the frame
		// head is written.
		if (subFrameHead != null) {
			subFrameHead.writeToParcel(out, flags);
		}
	}
}
