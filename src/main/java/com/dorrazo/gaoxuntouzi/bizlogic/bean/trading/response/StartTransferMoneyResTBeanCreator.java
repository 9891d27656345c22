/*
 * Rebuilds a StartTransferMoneyResTBean from a Parcel by reading the frame head through
 * FrameHead.CREATOR and then the body fields in the writer's order; newArray returns typed arrays.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

// 转账应答报文Creator
final class StartTransferMoneyResTBeanCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) { 
		StartTransferMoneyResTBean object = new StartTransferMoneyResTBean();
		object.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
		
		object.accountId = source.readString();
		object.serialNo = source.readString();
		object.bankCode = source.readString();
		// amount is the only int in the body. Reading it as a string here would misalign every
		// later field.
		object.amount = source.readInt();
		object.remark = source.readString();
		object.errorInfo = source.readString();
		return object; 
	}	
	@Override
	public final Object[] newArray(int size) { 
		return new StartTransferMoneyResTBean[size]; 
	}
}
