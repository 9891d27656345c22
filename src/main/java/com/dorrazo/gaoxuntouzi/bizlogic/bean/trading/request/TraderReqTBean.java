/*
 * Holds a trade-detail query request with frame head ID 12319 and writes it to an Android Parcel.
 * The constructor sets the head, account, password, a date range and the query condition, and
 * setClientId and setRequestNo add two more strings. writeToParcel emits the head and then all
 * twelve string fields in declaration order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 成交明细查询请求；queryCondition 为定位串
 * 包头ID：12319
 */
public class TraderReqTBean extends BaseBean implements Parcelable {
	String tradingCode;
	String clientName;
	String loginToken;
	String deviceId;
	String accountNo;
	String password;
	String remark;
	String beginDate;
	String endDate;
	/**
	 * Stored and written unchanged; this class never parses or builds it.
	 */
	String queryCondition;
	String clientId;
	String requestNo;

	TraderReqTBean() {
	}

	public TraderReqTBean(String accountNo, String password, String beginDate, String endDate, String queryCondition) {
		// This is the head that writeToParcel writes first, and writeToParcel dereferences it, so
		// objects from the no-arg constructor need one assigned before writing.
		this.frameHead = new FrameHead(12319, (byte) 0xbf, 235);
		this.accountNo = accountNo;
		this.password = password;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.queryCondition = queryCondition;
	}

	public final void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public final void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}

	public final String getAccountNo() {
		return accountNo;
	}

	public final String getPassword() {
		return password;
	}

	public final String getBeginDate() {
		return beginDate;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final String getQueryCondition() {
		return queryCondition;
	}

	public final String getSysInfo() {
		return clientId;
	}

	public final String getClientVersion() {
		return requestNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		frameHead.writeToParcel(dest, flags);
		// Fields that neither the constructor nor the setters fill, such as tradingCode, still
		// take their slot. The parcel therefore always carries twelve strings after the head, and
		// each field keeps a fixed position.
		dest.writeString(tradingCode);
		dest.writeString(clientName);
		dest.writeString(loginToken);
		dest.writeString(deviceId);
		dest.writeString(accountNo);
		dest.writeString(password);
		dest.writeString(remark);
		dest.writeString(beginDate);
		dest.writeString(endDate);
		dest.writeString(queryCondition);
		dest.writeString(clientId);
		dest.writeString(requestNo);
	}

	public static final Parcelable.Creator CREATOR = new TraderReqCreator();
}
