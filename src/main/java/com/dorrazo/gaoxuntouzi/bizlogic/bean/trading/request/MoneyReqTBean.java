/*
 * Holds a funds query request with frame head ID 12307 and flattens it into an Android Parcel. The
 * public constructor sets the head and four query fields, and the two setters add clientId and
 * requestNo. writeToParcel then writes the head followed by every string field in a fixed order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 资金查询请求
 * 包头ID：12307
 */
public class MoneyReqTBean extends BaseBean implements Parcelable {
	String accountNo;
	String bankNo;
	String password;
	String currency;
	String amount;
	String direction;
	String tradeDate;
	String clientId;
	String requestNo;

	MoneyReqTBean() {
	}

	public MoneyReqTBean(String accountNo, String password, String tradeDate, String currency) {
		// writeToParcel dereferences frameHead, so an object made by the no-arg constructor needs
		// one assigned before it is written.
		this.frameHead = new FrameHead(12307, (byte) 0xbf, 136);
		this.accountNo = accountNo;
		this.password = password;
		this.tradeDate = tradeDate;
		this.currency = currency;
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

	public final String getCurrency() {
		return currency;
	}

	public final String getTradeDate() {
		return tradeDate;
	}

	/**
	 * Returns clientId as stored by setClientId; getClientVersion likewise returns requestNo.
	 */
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
		// The head goes first and the nine strings follow in declaration order, so a reader must
		// take them back in exactly this order.
		frameHead.writeToParcel(dest, flags);
		dest.writeString(accountNo);
		dest.writeString(bankNo);
		dest.writeString(password);
		dest.writeString(currency);
		dest.writeString(amount);
		dest.writeString(direction);
		dest.writeString(tradeDate);
		dest.writeString(clientId);
		dest.writeString(requestNo);
	}

	public static final Parcelable.Creator CREATOR = new MoneyReqCreator();
}
