/*
 * Holds the fields of a bill-confirmation request and writes them into an Android Parcel behind a
 * fixed frame header. The four-argument constructor is the only place in this class that builds
 * frameHead, and writeToParcel reads every header value from frameHead before it writes the body.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 说明: 提交账单确认REQ
 * 包头ID：12359
 * */
public class BillAffirmReqTBean extends BaseBean implements Parcelable {
    String amount;
    String orderNo;
    String contractCode;
    String remark;
    String tradeDate;

	public BillAffirmReqTBean() {}

	/**
	 * The header type 12359 and the other two header values are constants here; callers supply the
	 * body fields, and remark is filled in afterwards through setRemark.
	 */
	public BillAffirmReqTBean(String orderNo, String contractCode, String tradeDate ,String amount) {
		super();
		this.frameHead = new FrameHead(12359, (byte)0xbf, 69);
		this.orderNo = orderNo;
		this.contractCode = contractCode;
		this.tradeDate = tradeDate;
		this.amount = amount;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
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

	public final String getTradeDate() {
		return tradeDate;
	}
	public final String getAmount() {
		return amount;
	}

	public final String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		// Fields that were never set concatenate as the text "null": with only the constructor
		// called, tradeDate "T" and amount "5" give "T  5  null".
		return tradeDate + "  " + amount + "  " + remark;
	}
	
	public static final Parcelable.Creator<BillAffirmReqTBean> CREATOR = new BillAffirmReqTBeanCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The header goes first, then orderNo, contractCode, tradeDate, amount and remark. A
		// Parcel is read back by position only, so this sequence is the layout any reader depends
		// on.
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		out.writeString(orderNo);
		out.writeString(contractCode);
		out.writeString(tradeDate);
		out.writeSerializable(amount);
		out.writeString(remark);
	}
}
