/*
 * Rebuilds a ReturnTraderResTBean from a Parcel. It reads the frame head through
 * FrameHead.CREATOR, then assigns each package-private field in the exact order
 * ReturnTraderResTBean.writeToParcel wrote them. Setters are skipped, so rate and balance are not
 * reformatted on the way back in. newArray returns typed arrays of the bean.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

// 委托应答报文Creator
final class ReturnTraderResTBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) { 
		// The field-initialiser defaults for rate, balance and tag are all replaced by the values
		// read below.
		ReturnTraderResTBean object = new ReturnTraderResTBean();
		
		object.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(source);
		object.accountId 	= source.readString();

		object.orderId 		= source.readString();
		object.exchangeCode = source.readString();

		// The array length must be 1, matching the one-element array the writer used;
		// readBooleanArray fills it in place.
		boolean[] parcelableData = new boolean[1];
		source.readBooleanArray(parcelableData);
		object.success 		= parcelableData[0];

		object.productCode 	= source.readString();
		object.productName 	= source.readString();
		object.direction 	= source.readString();
		object.price 		= source.readString();
		object.quantity 	= source.readString();
		object.entrustType = source.readString();
		object.status      = source.readString();
		object.remark 		= source.readString();
		object.amount 		= source.readString();
		// balance is read before profit, rate and fee. This mirrors the writer's order, which
		// differs from the field declaration order.
		object.balance 		= source.readString();
		object.profit 		= source.readString();
		object.rate       = source.readString();
		object.fee         =  source.readString();
		object.memo 		= source.readString();
		object.operator 	= source.readString();
		object.tag 		= source.readString();
		object.extra 		= source.readString();
		object.localOrderNo = source.readString();
		object.tradeNo = source.readString();
		object.contractCode = source.readString();
		object.result = source.readString();
		object.openClose = source.readString();
		object.originalContractCode = source.readString();
		object.untradedQty = source.readString();
		object.tradeCode = source.readString();
		object.systemOrderNo = source.readString();
		object.tradeTime = source.readString();
		object.specialAccount = source.readString();
		return object; 
	}
	
	@Override
	public final Object[] newArray(int size) { 
		return new ReturnTraderResTBean[size]; 
	}
}
