/*
 * Holds a transfer-related reply with product and order details plus a serial id, message, request
 * key and bank details, and flattens it into a Parcel. writeToParcel emits the inherited frame
 * head's five values, then the fields set through setters, then the getter-only fields serialId,
 * message, requestKey, bankCode and bankAccount. A reader must follow the same order, using
 * readInt for count and a length-1 boolean array for success.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class TransferResTBean extends BaseBean  implements Parcelable{
	String accountId;				// 帐号
	/**
	 * An int written right after accountId; apart from success, it is the only non-string body
	 * field.
	 */
	int count;                      // 数量
	String exchangeCode;			// 交易所
	boolean success;				// 查询结果 	
	String productCode;				// 品种代码
	String productName;				// 品种名称
	String direction;				// 方向
	String price;					// 价格
	String quantity;				// 手数
	String entrustType;				// 委托类别
	String status;					// 委托状态
	
	/**
	 * Leaves every field at its default: null strings, count 0 and success false.
	 */
	public TransferResTBean(){

	}
	
	public final void setCount(int count){
		this.count = count;
	}
	
	public final void setAccountId(String accountId){
		this.accountId = accountId;
	}
	
	/**
	 * The parameter name differs from the field, but its value is simply stored as success.
	 */
	public final void	setSuccess(boolean canask){
		this.success = canask;
	}
	
	public final void setExchangeCode(String exchangeCode){
		this.exchangeCode = exchangeCode;
	}
	
	public final String getAccountId(){
		return accountId;
	}
	
	public final void setProductCode(String code){
		productCode = code;
	}
	
	public final int getCount(){
		return count;
	}
	
	public final void setProductName(String name){
		productName = name;
	}
	
	@Override
	public int describeContents() {		
		return 0;
	}
	
	public final String getExchangeCode(){
		return exchangeCode;
	}
	
	public final void setDirection(String direction){
		this.direction = direction;
	}
	
	public final String getProductName(){
		return productName;
	}
	
	public final void setPrice(String price){
		this.price = price;
	}
	
	public final String getDirection(){
		return direction;
	}
	
	public final void setQuantity(String quantity){
		this.quantity = quantity;
	}
	
	public final String getPrice(){
		return price;
	}

	public final void setEntrustType(String entrustType){
		this.entrustType = entrustType;
	}
	
	public final String getQuantity(){
		return quantity;
	}
	
	public final void setStatus(String status){
		this.status = status;
	}
	
	public final String getEntrustType(){
		return entrustType;
	}
	
	public final String getStatus(){
		return status;
	}
	
	
	/**
	 * Public static CREATOR is what Android uses to rebuild this bean from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TransferResTBeanCreator();
	/**
	 * frameHead from BaseBean must be non-null, since its five values are written before the body.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		dest.writeByte(frameHead.getVersion());
		dest.writeByte(frameHead.getFlag());
		dest.writeInt(frameHead.getLength());
		
		dest.writeString(accountId);			//账号id
		dest.writeInt(count);                   
		dest.writeString(exchangeCode);			//交易所
		// success is sent as a one-element boolean array between exchangeCode and productCode.
		boolean[] parcelableData = new boolean[1];
		parcelableData[0] = success;
		dest.writeBooleanArray(parcelableData); //返回结果
		dest.writeString(productCode);			//Product编码	
		dest.writeString(productName);          //Product名称
		dest.writeString(direction);            //方向
		dest.writeString(price);          		//价格
		dest.writeString(quantity);          	//手数
		dest.writeString(entrustType);          //委托单类型
		dest.writeString(status);          		//状态
		// The getter-only fields are appended here in declaration order, with bankAccount last.
		dest.writeString(serialId);
		dest.writeString(message);
		dest.writeString(requestKey);
		dest.writeString(bankCode);
		dest.writeString(bankAccount);
		
		
	}

	/**
	 * Package-private with a getter but no setter; same-package code assigns it directly.
	 */
	String serialId;
	public final String getSerialId() {
		return serialId;
	}
	String message;
	public final String getMessage() {
		return message;
	}
	String requestKey;
	public final String getRequestKey() {
		return requestKey;
	}

	String bankCode;
	public final String getBankCode() {
		return bankCode;
	}
	String bankAccount;
	public final String getBankAccount() {
		return bankAccount;
	}
}
