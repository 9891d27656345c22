/*
 * Holds the order reply for one entrusted order and flattens it into a Parcel. Setters fill the
 * package-private fields: amount, balance and profit pass through AppUtils.formatScaled with scale
 * argument 0 on the way in, while the other setters store values as given. writeToParcel emits the
 * inherited frame head's five values and then the body in a fixed order, which the reader behind
 * CREATOR must follow exactly. Fields declared later in the class are appended at the end of that
 * stream.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * All monetary and quantity values are kept as strings, so no arithmetic or rounding happens in
 * this class beyond the formatting done in three setters.
 */
public class ReturnOrderResTBean extends BaseBean implements Parcelable {
    String accountId;                 // 帐号id
    String orderId;                   // 委托单号
    String exchangeCode;              // 交易所
    String productCode;               // 品种代码
    String productName;               // 品种名称
    String direction;                 // 方向
    String price;                     // 价格
    String quantity;                  // 手数
    String entrustType;               // 委托类别
    String status;                    // 委托状态
    String remark;                    // 提示信息
    String amount;
    String cancelCode;                // 撤单代码
    String profit;                    // 平仓盈亏
    String memo;                      // 备注
    String tag = "";                  // 标签
    String operator;                  // 操作者
    String extra;                     // 备注信息
    String date;                      // 委托日期
    /**
     * Initialised to "0" here and again in the constructor, so it is not null until setBalance or
     * a direct assignment replaces it.
     */
    String balance = "0";             // 委托余额
    boolean success;

    /**
     * Gives amount, balance and profit a starting value of "0" and tag an empty string. A bean
     * written before those setters run therefore still emits these defaults instead of null.
     */
    public ReturnOrderResTBean() {
        amount = "0";
        balance = "0";
        profit = "0";
        tag = "";
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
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

    public final String getExchangeCode() {
        return exchangeCode;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setDirection(String direction) {
        this.direction = direction;
    }

    public final String getDirection() {
        return direction;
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

    public final String getEntrustType() {
        return entrustType;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getRemark() {
        return remark;
    }

    /**
     * The raw amount is passed to AppUtils.formatScaled with 0 as the second argument, and the
     * returned string is stored. getAmount returns that stored result, not the original input.
     */
    public final void setAmount(String amount) {
        this.amount = AppUtils.formatScaled(amount, 0);
    }

    public final String getAmount() {
        return amount;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return date;
    }

    /**
     * Works the same way as setAmount: the stored balance is whatever formatScaled returns for the
     * input and scale 0.
     */
    public final void setBalance(String balance) {
        this.balance = AppUtils.formatScaled(balance, 0);
    }

    public final String getBalance() {
        return balance;
    }

    public final void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public final String getCancelCode() {
        return cancelCode;
    }

    /**
     * profit is formatted like amount and balance but has no getter here, so it reaches other code
     * only through the parcel.
     */
    public final void setProfit(String profit) {
        this.profit = AppUtils.formatScaled(profit, 0);
    }

    public final String getMemo() {
        return memo;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final String getTag() {
        return tag;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Public static CREATOR is the field Android looks up to rebuild this bean from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ReturnOrderResTBeanCreator();

    /**
     * Requires the inherited frameHead to be set, since it is read first. The head is written as
     * int, int, byte, byte, int.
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
        // success is wrapped in a one-element boolean array, so a reader must call
        // readBooleanArray with a length-1 array at this exact position, after exchangeCode.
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
        // amount, date and balance follow remark in this order. date sits between the two
        // formatted values, which matters to any reader counting positions.
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(balance);
        dest.writeString(cancelCode);
        dest.writeString(profit);
        dest.writeString(memo);
        dest.writeString(operator);
        dest.writeString(tag);
        dest.writeString(extra);
        // From here the stream carries the later-declared fields: localOrderNo through
        // systemOrderNo, then specialAccount last.
        dest.writeString(localOrderNo);
        dest.writeString(contractCode);
        dest.writeString(result);
        dest.writeString(openClose);
        dest.writeString(tradeQty);
        dest.writeString(tradePrice);
        dest.writeString(tradeCode);
        dest.writeString(systemOrderNo);
        dest.writeString(specialAccount);
    }

    /**
     * These fields are read-only through the class API, except contractCode and openClose, which
     * have setters. Package-private access lets same-package code assign the rest.
     */
    String localOrderNo;
    String contractCode;
    String result;
    String openClose;
    String tradeQty;
    String tradePrice;
    String tradeCode;
    String systemOrderNo;
    public final String getLocalOrderNo() {
    	return localOrderNo;
    }
    public final String getContractCode() {
    	return contractCode;
    }
    public final void setContractCode(String contractCode) {
    	this.contractCode = contractCode;
    }
    public final String getResult() {
    	return result;
    }
    public final String getOpenClose() {
    	return openClose;
    }
    public final void setOpenClose(String openClose) {
    	this.openClose = openClose;
    }
    public final String getTradeQty() {
    	return tradeQty;
    }
    public final String getTradePrice() {
    	return tradePrice;
    }
    public final String getTradeCode() {
    	return tradeCode;
    }
    /**
     * Returns accountId under another name; there is no separate order-account field.
     */
    public final String getOrderAccount() {
    	return accountId;
    }
    public final String getSystemOrderNo() {
    	return systemOrderNo;
    }

    String specialAccount;
    public final void setSpecialAccount(String specialAccount) {
    	this.specialAccount = specialAccount;
    }
}
