/*
 * Adds the announced count to the inherited caption box. The count is written last, after the
 * superclass's part, and CREATOR reads it only after the frame head, sub-frame head and list, so
 * both sides must keep that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;

/** News captions: the count the server announced, then the captions read. */
public class MobileHistoryNewsResBeanBox extends ResBeanBox {
	/**
	 * Can differ from the number of items. For example, an announced 10 with only 8 captions read
	 * leaves count at 10 and the list at 8.
	 */
	int count;

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(count);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			MobileHistoryNewsResBeanBox box = new MobileHistoryNewsResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			in.readTypedList(box.items, MobileNewsCaptionBean.CREATOR);
			box.count = in.readInt();
			return box;
		}

		public Object[] newArray(int size) {
			return new MobileHistoryNewsResBeanBox[size];
		}
	};
}
