/*
 * Holds a market status notice: market, trade and auction progress codes, a short and a long text
 * description, a notice time and a status code. It also holds a frame type, a real-trading flag
 * and a scope with exchange, variety and contract codes. Setters fill the status part, and getters
 * expose both parts. writeToParcel writes the BaseBean frame header, then the status values, then
 * the scope values, in an order the creator has to mirror.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 行情状态数据
 */
public class MarketStatueResTBean extends BaseBean implements Parcelable {
	// 市场状态
	int marketStatus;
	// 文字描述
	String statusText;
	// 具体描述
	String statusDesc;
	// 状态通知时间
	String statusTime;
	// 状态代码
	int statusCode;
	// 交易进度
	int tradeStatus;
	// 竞价进度
	int auctionStatus;

	public final void setMarketStatus(int marketStatus) {
		this.marketStatus = marketStatus;
	}

	public final void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public final void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public final void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public final int getMarketStatus() {
		return marketStatus;
	}

	public final void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

	public final void setAuctionStatus(int auctionStatus) {
		this.auctionStatus = auctionStatus;
	}

	public final int getTradeStatus() {
		return tradeStatus;
	}

	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getAuctionStatus() {
		return auctionStatus;
	}

	public final String getStatusText() {
		return statusText;
	}

	public final String getStatusDesc() {
		return statusDesc;
	}

	public final String getStatusTime() {
		return statusTime;
	}

	public final int getStatusCode() {
		return statusCode;
	}

	/**
	 * Joins six values with commas in this order: marketStatus, tradeStatus, auctionStatus,
	 * statusText, statusDesc, statusCode. For example, 1, 2, 0, "Open", "Normal", 0 gives
	 * "1,2,0,Open,Normal,0". statusTime and the scope fields are not included.
	 */
	@Override
	public String toString() {
		StringBuilder stb = new StringBuilder();
		stb.append(marketStatus);stb.append(",");
		stb.append(tradeStatus);stb.append(",");
		stb.append(auctionStatus);stb.append(",");
		stb.append(statusText);stb.append(",");
		stb.append(statusDesc);stb.append(",");
		stb.append(statusCode);
		
		return stb.toString();
	}

	/**
	 * The body is written in a different order from the field declarations. It is three ints, then
	 * three strings, then statusCode, then three more ints and three codes. The reader must follow
	 * this write order, not the declaration order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		// frameHead is dereferenced directly, so it has to be non-null when parcelling.
		out.writeInt(frameHead.getLength());
		
		out.writeInt(marketStatus);
		out.writeInt(tradeStatus);
		out.writeInt(auctionStatus);
		out.writeString(statusText);
		out.writeString(statusDesc);
		out.writeString(statusTime);
		out.writeInt(statusCode);
		// Everything declared below CREATOR is appended after statusCode, so a new field added
		// there belongs at the end of both the writer and the creator.
		out.writeInt(frameType);
		out.writeInt(realTradeFlag);
		out.writeInt(scopeType);
		out.writeString(exchangeCode);
		out.writeString(varietyCode);
		out.writeString(contractCode);
	}

	/**
	 * Looked up by name by the framework to unparcel this bean; its raw type means callers cast
	 * the created Object.
	 */
	public static Parcelable.Creator CREATOR = new MarketStatueResTBeanCreator();

	// 帧类型(0首帧 1后续帧)、实盘标志、范围(1交易所 2品种 3合约)及其代码
	int frameType;
	int realTradeFlag;
	int scopeType;
	String exchangeCode;
	String varietyCode;
	String contractCode;
	/**
	 * Returns the frame type exactly as stored; the class does no validation of it.
	 */
	public final int getFrameType() {
		return frameType;
	}
	public final int getRealTradeFlag() {
		return realTradeFlag;
	}
	/**
	 * The scope value is returned as stored, and no code here checks it against the three codes
	 * beside it.
	 */
	public final int getScopeType() {
		return scopeType;
	}
	public final String getExchangeCode() {
		return exchangeCode;
	}
	public final String getVarietyCode() {
		return varietyCode;
	}
	public final String getContractCode() {
		return contractCode;
	}
}
