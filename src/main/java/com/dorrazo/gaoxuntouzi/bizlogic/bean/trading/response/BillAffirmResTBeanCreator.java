/*
 * Rebuilds a BillAffirmResTBean from a Parcel: the frame head is read first through
 * FrameHead.CREATOR, then each body field in a fixed order, and newArray supplies typed arrays of
 * the bean.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

// 契约确认应答报文Creator
final class BillAffirmResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) { 
		BillAffirmResTBean object = new BillAffirmResTBean();
		
		object.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
		object.orderId = source.readString();
		object.billNo = source.readString();
		// status is read as an int, unlike the strings around it, so the writing side must emit it
		// with writeInt at this same position.
		object.status = source.readInt();
		object.message = source.readString();
		object.remark = source.readString();
		
		object.result = source.readString();
		
		return object; 
	}
	
	@Override
	public final Object[] newArray(int size) { 
		return new BillAffirmResTBean[size]; 
	}
}
