/*
 * Rebuilds a box of KLineBeans from a Parcel. CREATOR reads the frame head, the sub-frame head and
 * then the list, matching the order the inherited writeToParcel must use.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;

/** A list of KLineBeans. */
public class KLineResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			KLineResBeanBox box = new KLineResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			in.readTypedList(box.items, KLineBean.CREATOR);
			return box;
		}

		public Object[] newArray(int size) {
			return new KLineResBeanBox[size];
		}
	};
}
