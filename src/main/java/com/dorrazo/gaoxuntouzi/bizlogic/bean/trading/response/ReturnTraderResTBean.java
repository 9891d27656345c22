/*
 * Holds an order reply (委托应答报文) with fill, fee and profit details and flattens it into a Parcel.
 * ReturnTraderResTBeanCreator reads it back by assigning the package-private fields directly, in
 * the same order. Only setRate and setBalance reformat their input through AppUtils.formatScaled.
 * The creator bypasses both setters, so values rebuilt from a parcel keep whatever string was
 * written. productCode is the only field whose accessors synchronize on the instance.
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
public class ReturnTraderResTBean extends BaseBean implements Parcelable{	
	/**
	 * Package-private so the creator in this package can fill it without a setter.
	 */
	String accountId;				// 帐号id
	/**
	 * Written after accountId, orderId and exchangeCode as a one-element boolean array, not next
	 * to its declaration here.
	 */
	boolean success;		
	String orderId;					// 委托单号
			
																		
	String exchangeCode;			// 交易所
	String productCode;				// 品种代码
	String productName;				// 品种名称
	String direction;				// 方向
	String price;					// 价格
	String quantity;				// 手数
	String entrustType;				// 委托类别
	String status;					// 委托状态
	String remark;					// 提示信息
	String amount;					// 成交手数
	String profit;					// 浮动盈亏
	/**
	 * rate, balance and tag start with non-null defaults ("0", "0", ""). The creator overwrites
	 * all three with whatever strings the parcel held, which may be null.
	 */
	String rate = "0";				// 柜台点差
	String fee;						// 手续费
	String memo;					// 备注
	String operator;				// 操作者
	String extra;					// 备注信息


	String balance = "0";			// 委托余额

	String tag = "";				// 标签
	
	/**
	 * Locks on this bean, as getProductCode does. No other accessor takes the lock, so it orders
	 * only reads and writes of productCode.
	 */
	public final synchronized void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public final String getExchangeCode() {
		return exchangeCode;
	}

	public final void setSuccess(boolean success) {
		this.success = success;
	}

	public final String getAccountId() {
		return accountId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setDirection(String direction) {
		this.direction = direction;
	}

	public final String getDirection() {
		return direction;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final synchronized String getProductCode() {
		return productCode;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPrice() {
		return price;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getProfit() {
		return profit;
	}

	public final void setProfit(String profit) {
		this.profit = profit;
	}

	public final String getRate() {
		return rate;
	}

	/**
	 * Stores AppUtils.formatScaled(rate, 0) rather than the raw value, and getRate returns the
	 * formatted string.
	 */
	public final void setRate(String rate) {
		this.rate = AppUtils.formatScaled(rate, 0);
	}

	public final String getFee() {
		return fee;
	}

	public final void setFee(String fee) {
		this.fee = fee;
	}

	public final String getMemo() {
		return memo;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getOperator() {
		return operator;
	}

	public final String getEntrustType() {
		return entrustType;
	}

	public final void setEntrustType(String entrustType) {
		this.entrustType = entrustType;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getBalance() {
		return balance;
	}

	// 委托余额
	public final void setBalance(String balance) {
		// The balance is stored only after formatScaled with scale 0, matching setRate. amount,
		// profit and fee are stored unformatted.
		this.balance = AppUtils.formatScaled(balance, 0);
		
	}

	/**
	 * Android finds this public static CREATOR field to unparcel the bean.
	 */
	public static final Parcelable.Creator CREATOR = new ReturnTraderResTBeanCreator();
	/**
	 * frameHead from BaseBean must be non-null. Its five values go first as int, int, byte, byte,
	 * int, followed by the body in the exact sequence ReturnTraderResTBeanCreator reads.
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
		dest.writeString(exchangeCode);
		boolean[] parcelableData = new boolean[1];
		parcelableData[0] = success;
		dest.writeBooleanArray(parcelableData);
		dest.writeString(productCode);
		dest.writeString(productName);
		dest.writeString(direction);
		dest.writeString(price);
		dest.writeString(quantity);

		dest.writeString(entrustType);
		dest.writeString(status);
		dest.writeString(remark);
		// amount, balance, profit, rate and fee follow remark here, and the creator reads them in
		// this same order. Since all are strings, swapping any two would silently exchange their
		// values.
		dest.writeString(amount);
		dest.writeString(balance);
		dest.writeString(profit);
		dest.writeString(rate);
		dest.writeString(fee);
		dest.writeString(memo);
		dest.writeString(operator);
		dest.writeString(tag);
		
		dest.writeString(extra);
		// Later-declared fields follow extra, with specialAccount last. Each new field must be
		// appended on both sides at the same position.
		dest.writeString(localOrderNo);
		dest.writeString(tradeNo);
		dest.writeString(contractCode);
		dest.writeString(result);
		dest.writeString(openClose);
		dest.writeString(originalContractCode);
		dest.writeString(untradedQty);
		dest.writeString(tradeCode);
		dest.writeString(systemOrderNo);
		dest.writeString(tradeTime);
		dest.writeString(specialAccount);
	}

	/**
	 * These fields have getters only, and the creator fills each of them by direct assignment.
	 */
	String localOrderNo;
	String tradeNo;
	String contractCode;
	String result;
	String openClose;
	String originalContractCode;
	String untradedQty;
	String tradeCode;
	String systemOrderNo;
	String tradeTime;
	public final String getLocalOrderNo() {
		return localOrderNo;
	}
	public final String getTradeNo() {
		return tradeNo;
	}
	public final String getContractCode() {
		return contractCode;
	}
	public final String getResult() {
		return result;
	}
	public final String getOpenClose() {
		return openClose;
	}
	public final String getOriginalContractCode() {
		return originalContractCode;
	}
	public final String getUntradedQty() {
		return untradedQty;
	}
	public final String getTradeCode() {
		return tradeCode;
	}
	public final String getSystemOrderNo() {
		return systemOrderNo;
	}
	public final String getTradeTime() {
		return tradeTime;
	}

	/**
	 * Settable but with no getter in this class, yet it still round-trips through the parcel as
	 * the final string.
	 */
	String specialAccount;
	public final void setSpecialAccount(String specialAccount) {
		this.specialAccount = specialAccount;
	}
}
