/*
 * Rebuilds a box of ContractBeans from a Parcel. CREATOR reads the frame head, the sub-frame head
 * and then the list, which must match the order the inherited writeToParcel uses.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;

/** A list of ContractBeans. */
public class ContractResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			ContractResBeanBox box = new ContractResBeanBox();
			box.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			box.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			in.readTypedList(box.items, ContractBean.CREATOR);
			return box;
		}

		public Object[] newArray(int size) {
			return new ContractResBeanBox[size];
		}
	};
}
