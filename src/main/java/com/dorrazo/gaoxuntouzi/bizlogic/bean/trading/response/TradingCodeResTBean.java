/*
 * Holds a trading-code query reply and flattens it into a Parcel: the inherited frame head's five
 * values, then the body fields in declaration order, then tradingCode, backCode, exchangeCode and
 * seatNo. Those last four have getters only. count, sequenceNo and backCode go out as ints among
 * the strings.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * There is no explicit constructor, so every string field starts null and is written as null
 * unless set.
 */
public class TradingCodeResTBean extends BaseBean implements Parcelable{
	String accountId;				// 帐号
	String orderId;					// 委托单号
	int count;						// 数目
	/**
	 * Written as a one-element boolean array after count, so a reader needs a length-1 array at
	 * that spot.
	 */
	boolean success;				// 查询结果 	
	String productCode;				// 品种代码
	int sequenceNo;					// 批次查询顺序号
	String side;					// 方向
	String price;					// 价格
	String quantity;				// 手数
	String entrustType;				// 委托类别
	String remark;					// 提示信息


	
	public final void setSequenceNo(int sequenceNo){
		this.sequenceNo = sequenceNo;
	}
	
	public final void setAccountId(String accountId){
		this.accountId = accountId;
	}
	
	public final void setSuccess(boolean success) {
		this.success = success;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	
	public final boolean getSuccess() {
		return success;
	}

	public final String getProductCode() {
		return productCode;
	}
	
	public final void setSide(String side) {
		this.side = side;
	}
	
	public final String getSide(){
		return side;
	}
	
	@Override
	public int describeContents() {		
		return 0;
	}
	
	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPrice() {
		return price;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final void setEntrustType(String entrustType) {
		this.entrustType = entrustType;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final int getCount(){
		return count;
	}
	
	/**
	 * Android looks up this public static CREATOR field to unparcel the bean.
	 */
	public static final Parcelable.Creator CREATOR = new TradingCodeResTBeanCreator();
	/**
	 * frameHead from BaseBean must be set before this call, because its getters run first.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		dest.writeByte(frameHead.getVersion());
		dest.writeByte(frameHead.getFlag());
		dest.writeInt(frameHead.getLength());
		
		dest.writeString(accountId);
		dest.writeString(orderId);
		dest.writeInt(count);			
		boolean[] parcelableData = new boolean[1];
		parcelableData[0] = success;
		dest.writeBooleanArray(parcelableData);
		dest.writeString(productCode);
		dest.writeInt(sequenceNo);
		dest.writeString(side);			
		dest.writeString(price);
		dest.writeString(quantity);
		dest.writeString(entrustType);
		dest.writeString(remark);
		dest.writeString(tradingCode);
		// backCode is the one int among the trailing fields; reading it as a string would shift
		// exchangeCode and seatNo.
		dest.writeInt(backCode);
		dest.writeString(exchangeCode);
		dest.writeString(seatNo);
	}

	/**
	 * Package-private with getters only, so they are filled by same-package code rather than
	 * through setters.
	 */
	String tradingCode;
	int backCode;
	String exchangeCode;
	String seatNo;
	public final String getTradingCode() {
		return tradingCode;
	}
	public final int getBackCode() {
		return backCode;
	}
	public final String getExchangeCode() {
		return exchangeCode;
	}
	public final String getSeatNo() {
		return seatNo;
	}
}
