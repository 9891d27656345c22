/*
 * Rebuilds the box from a Parcel. CREATOR reads the frame head, the sub-frame head and then the
 * BackServerIpBean list into the inherited items, in that order. That order must match what the
 * inherited writeToParcel writes.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.BackServerIpBean;

/** A list of BackServerIpBeans. */
public class BackServerResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			BackServerResBeanBox box = new BackServerResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			in.readTypedList(box.items, BackServerIpBean.CREATOR);
			return box;
		}

		public Object[] newArray(int size) {
			return new BackServerResBeanBox[size];
		}
	};
}
