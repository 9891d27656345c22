/*
 * Holds an order reply (委托应答报文) with a fill count, a batch-query sequence number, and fee, margin
 * and classification fields, and flattens it into a Parcel. Setters store values as given, except
 * setMargin, which passes its input through AppUtils.formatScaled with scale 0. writeToParcel
 * emits the inherited frame head's five values and then the body. The body mixes int fields
 * (count, sequenceNo, backCode) with strings, so a reader must use the matching read call at each
 * position.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/*
 * 交易报文：委托应答报文
 * 
 */
public class TraderResTBean extends BaseBean implements Parcelable{
		
	String accountId;               // 帐号id
	String orderId;                 // 委托单号
	
	/**
	 * An int, written with writeInt right after orderId and before the success flag.
	 */
	int count;						//成交笔数
	boolean success;																	
	String productCode;				// 品种代码
	/**
	 * Written as an int between productCode and side.
	 */
	int sequenceNo;					// 批次查询顺序号
	String side;					// 方向
	String price;					// 价格
	String quantity;				// 手数
	String entrustType;				// 委托类别
	String remark;					// 提示信息
	String amount;					// 成交手数
	String balance;			        // 委托余额
	String fee;						// 手续费
	String profit;					// 浮动盈亏
	String rate;					// 柜台点差
	/**
	 * Starts as "0" here and again in the constructor; setMargin replaces it with the formatScaled
	 * result.
	 */
	String margin = "0";			// 质押金
	String memo;                    // 备注
	String operator;                          // 操作者
	String extra;                             // 备注信息
	/**
	 * note and memo are separate fields, both labelled 备注, and each is written to the parcel in
	 * its own slot.
	 */
	String note;                              // 备注
	String tag;								  // 标签
	String category;						  // 订单种类
	String subCategory;						  // 二级分类
	String channelCode;                       // 渠道代码
	String reference;                         // 参照
	

	/**
	 * Only margin gets a default. tag, balance and rate stay null until set, unlike the tag
	 * defaults in the other order beans.
	 */
	public TraderResTBean() {
		margin = "0";
	}
	
	
	public final void setSequenceNo(int sequenceNo){
		this.sequenceNo = sequenceNo;
	}
	
	public final void setAccountId(String accountId) {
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

	public final String getOrderId() {
		return orderId;
	}
	
	public final void setProductCode(String productCode) {
		this.productCode = productCode;		
	}
	
	public final void setSide(String side) {
		this.side = side;
	}
	
	public final boolean getSuccess() {
		return success;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getProductCode() {
		return productCode;
	}
	
	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getQuantity() {
		return quantity;
	}
	
	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	
	public final String getEntrustType() {
		return entrustType;
	}
	
	public final void setEntrustType(String entrustType) {
		this.entrustType = entrustType;
	}	
	
	public final String getAmount() {
		return amount;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final String getBalance() {
		return balance;
	}
	
	public final void setAmount(String amount) {
		this.amount = amount;
	}
	
	public final String getProfit() {
		return profit;
	}

	public final void setBalance(String balance) {
		this.balance = balance;
	}
	

	public final String getMargin() {
		return margin;
	}	
	
	
	public final void setFee(String fee) {
		this.fee = fee;
	}
	
	public final String getMemo() {
		return memo;
	}
	
	public final void setProfit(String profit) {
		this.profit = profit;
	}
	
	public final String getCategory(){	
		return category;
	}
	
	public final void setRate(String rate) {
		this.rate = rate;
	}
	
	public final String getSubCategory() {
		return subCategory;
	}
	
	/**
	 * In this class setBalance, setProfit and setRate store raw strings, but margin is passed
	 * through AppUtils.formatScaled(margin, 0) before it is stored.
	 */
	public final void setMargin(String margin) {
		this.margin = AppUtils.formatScaled(margin, 0);
	}
	
	
	public final String getReference() {
		return reference;
	}
	
	public final void setMemo(String memo) {
		this.memo = memo;
	}
	
	
	public final int getCount(){
		return count;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
	
	public final void setNote(String note){
		this.note = note;
	}	
	
	public final void setTag(String tag){
		this.tag = tag;
	}

	public final void setCategory(String category) {
		this.category = category;		
	}

	public final void setSubCategory(String subCategory) {
		this.subCategory = subCategory;		
	}
	
	public final void setChannelCode(String channelCode){
		this.channelCode = channelCode;
	}
	
	public final void setReference(String reference){       
		this.reference = reference;
	}
		
	/**
	 * Public static CREATOR is the field Android uses to rebuild this bean.
	 */
	public static final Parcelable.Creator CREATOR = new TraderResTBeanCreator();
	/**
	 * Needs frameHead from BaseBean to be non-null. The head goes out as int, int, byte, byte, int
	 * before any body field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		dest.writeByte(frameHead.getVersion());
		dest.writeByte(frameHead.getFlag());
		dest.writeInt(frameHead.getLength());
		

		// From accountId to reference, the body follows the field declaration order exactly. The
		// later-declared custId, result, backCode and tradeType come after it.
		dest.writeString(accountId);
		dest.writeString(orderId);
		dest.writeInt(count);
		// success becomes a one-element boolean array, so the reader needs a length-1 array at
		// this position after count.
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
		dest.writeString(amount);
		dest.writeString(balance);
		dest.writeString(fee);
		dest.writeString(profit);
		dest.writeString(rate);
		dest.writeString(margin);
		dest.writeString(memo);
		dest.writeString(operator);					
		dest.writeString(extra);
		dest.writeString(note);
		dest.writeString(tag);
		dest.writeString(category);
		dest.writeString(subCategory);
		dest.writeString(channelCode);
		dest.writeString(reference);
		dest.writeString(custId);
		dest.writeString(result);
		// backCode is an int written between two strings, so its reader must use readInt here.
		dest.writeInt(backCode);
		dest.writeString(tradeType);
	}

	/**
	 * These fields have getters only; package-private access lets same-package code, such as a
	 * creator, assign them.
	 */
	String custId;
	String result;
	int backCode;
	String tradeType;
	public final String getCustId() {
		return custId;
	}
	public final String getResult() {
		return result;
	}
	public final int getBackCode() {
		return backCode;
	}
	public final String getTradeType() {
		return tradeType;
	}
}
