/*
 * Builds an order-query request. The public constructor fixes the frame head and stores account,
 * password, date range and the locating string, and clientId and requestNo come later through
 * setters. writeToParcel writes the frame head, then all thirteen string fields, and
 * OrderReqCreator has to read them in the same order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 委托单查询请求；queryCondition 为定位串
 * 包头ID：12311
 */
public class OrderReqTBean extends BaseBean implements Parcelable {
	String account;
	String contractCode;
	String buySell;
	String openClose;
	String price;
	String quantity;
	String orderType;
	String password;
	String beginDate;
	String endDate;
	String queryCondition;
	String clientId;
	String requestNo;

	/**
	 * Leaves frameHead and every field null, so the frame head must be set before writeToParcel
	 * dereferences it.
	 */
	OrderReqTBean() {
	}

	public OrderReqTBean(String account, String password, String beginDate, String endDate, String queryCondition) {
		// Fields this constructor does not take, such as contractCode, buySell and price, stay
		// null and are written as null strings.
		this.frameHead = new FrameHead(12311, (byte) 0xbf, 235);
		this.account = account;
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
		return account;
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
		dest.writeString(account);
		dest.writeString(contractCode);
		dest.writeString(buySell);
		dest.writeString(openClose);
		dest.writeString(price);
		dest.writeString(quantity);
		dest.writeString(orderType);
		dest.writeString(password);
		dest.writeString(beginDate);
		dest.writeString(endDate);
		dest.writeString(queryCondition);
		// clientId and requestNo go last, so setClientId and setRequestNo must be called before
		// writing if they are to carry values.
		dest.writeString(clientId);
		dest.writeString(requestNo);
	}

	public static final Parcelable.Creator CREATOR = new OrderReqCreator();
}
