/*
 * Builds a request to delete a conditional order. Its header, type 12391, is fixed in the
 * no-argument constructor, so any instance can be parcelled at once. The four body strings are set
 * through synchronized setters and stay null until set.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 删除条件单
 * */
public class ConditionInsertDelReqTBean extends BaseBean implements
		Parcelable {
    String contractCode;
    String orderNo;
    String account;
    String remark;

	public ConditionInsertDelReqTBean() {
		super();
		this.frameHead = new FrameHead(12391, (byte) 0xbf, 76);
	}

	/**
	 * 设置帐号
	 */
	public synchronized final void setAccount(String account) {
		this.account = account;
	}

	public synchronized final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public synchronized final String getAccount() {
		return account;
	}

	public synchronized final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	public synchronized final String getOrderNo() {
		return orderNo;
	}

	/**设置备注
	 */
	public synchronized final void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public synchronized final String getContractCode() {
		return contractCode;
	}

	public synchronized final String getRemark() {
		return remark;
	}

	public static final Parcelable.Creator<ConditionInsertDelReqTBean> CREATOR = new ConditionInsertDelReqCreator();

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// After the header the body goes account, orderNo, contractCode, remark, which is not the
		// declaration order. writeString accepts null, so fields that were never set still take
		// their positions.
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		out.writeString(account);
		out.writeString(orderNo);
		out.writeString(contractCode);
		out.writeString(remark);
	}
}
