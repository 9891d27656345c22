/*
 * Requests the list of conditional orders for an account, bounded by begin and end dates and a
 * status, behind a header of type 12393 that the constructor creates. Two groups of setters write
 * the same four fields: the synchronized ones near the top and the unsynchronized ones at the end.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 条件单列表请求数据包
 * */
public class ConditionListReqTBean extends BaseBean implements Parcelable {
    String status;
    String account;
    String endDate;
    String beginDate;

	public ConditionListReqTBean() {
		super();
		this.frameHead = new FrameHead(12393, (byte) 0xbf, 57);
	}

	/**
	 * 设置帐号
	 */
	public synchronized final void setAccount(String account) {
		this.account = account;
	}
	
	public synchronized final void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public synchronized final String getAccount() {
		return account;
	}

	public synchronized final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public synchronized final String getBeginDate() {
		return beginDate;
	}

	public synchronized final void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public synchronized final String getEndDate() {
		return endDate;
	}

	public synchronized final String getStatus() {
		return status;
	}

	public static final Parcelable.Creator<ConditionListReqTBean> CREATOR = new ConditionListReqCreator();

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// The body order is account, beginDate, endDate, status, and a reader gets them back by
		// position only.
		out.writeString(account);
		out.writeString(beginDate);
		out.writeString(endDate);
		out.writeString(status);
	}

	/**
	 * setAccountId, setTradeCode, setTradingFileCode and setRequestNo store into account,
	 * beginDate, endDate and status respectively. Each therefore overwrites what its synchronized
	 * counterpart stored, and whichever call runs last decides the value sent.
	 */
	public final void setAccountId(String account) {
		this.account = account;
	}
	public final void setTradeCode(String beginDate) {
		this.beginDate = beginDate;
	}
	public final void setTradingFileCode(String endDate) {
		this.endDate = endDate;
	}
	public final void setRequestNo(String status) {
		this.status = status;
	}
}
