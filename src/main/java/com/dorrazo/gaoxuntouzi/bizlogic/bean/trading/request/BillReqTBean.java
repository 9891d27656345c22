/*
 * Carries a bill query request and writes it to a Parcel behind a header of type 12357. Only the
 * four-argument constructor sets frameHead, which writeToParcel needs; memo is filled in
 * afterwards through setMemo and is written last.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 说明: 获取账单REQ
 * 包头ID：12357
 * */
public class BillReqTBean extends BaseBean implements Parcelable {
    String memo;
    String orderNo;
    String amount;
    String contractCode;
    String tradeDate;

	public BillReqTBean() {}

	/**
	 * The parameters come in the order orderNo, contractCode, amount, tradeDate, which is also the
	 * order writeToParcel emits them.
	 */
	public BillReqTBean(String orderNo, String contractCode, String amount ,String tradeDate) {
		super();
		this.frameHead = new FrameHead(12357, (byte)0xbf, 62);
		this.orderNo = orderNo;
		this.contractCode = contractCode;
		this.amount = amount;
		this.tradeDate = tradeDate;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final String getContractCode() {
		return contractCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getMemo() {
		return memo;
	}
	public final String getAmount() {
		return amount;
	}

	public final String getTradeDate() {
		return tradeDate;
	}

	@Override
	public String toString() {
		// If memo was never set the result ends in "null": amount "5" and tradeDate "T" give "5  T
		// null".
		return amount + "  " + tradeDate + "  " + memo;
	}
	
	public static final Parcelable.Creator<BillReqTBean> CREATOR = new BillReqTBeanCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Five header values come first, then the body values in a fixed sequence. A Parcel keeps
		// no field names, so reordering these writes changes what a reader finds at each position.
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		out.writeString(orderNo);
		out.writeString(contractCode);
		out.writeString(amount);
		out.writeSerializable(tradeDate);
		out.writeString(memo);
	}
}
