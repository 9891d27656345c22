/*
 * Holds a QuoteBean list. It is rebuilt from a Parcel in the order frame head, sub-frame head,
 * items.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;

/** A list of QuoteBeans. */
public class CommContractResBeanBox extends ResBeanBox {
	/**
	 * Copies the list into a new ArrayList, so later changes to the caller's list do not reach the
	 * box. A null argument throws NullPointerException.
	 */
	public final void setItems(java.util.List items) {
		this.items = new java.util.ArrayList(items);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			CommContractResBeanBox box = new CommContractResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			in.readTypedList(box.items, QuoteBean.CREATOR);
			return box;
		}

		public Object[] newArray(int size) {
			return new CommContractResBeanBox[size];
		}
	};
}
