/*
 * Holds the order-cancel reply (委托撤单应答报文) for one order and flattens it into a Parcel for Android
 * IPC. Setters and getters fill and read package-private string fields. writeToParcel writes the
 * inherited frame head's five values, then the body fields in a fixed sequence, and CREATOR is the
 * object that rebuilds the bean from that stream. Any reader must consume the values in exactly
 * the write order, so adding, removing or reordering a field means changing both sides together.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/*
 * 委托撤单应答报文
 *
 */
public class ReturnOrderDelResTBean extends BaseBean implements Parcelable {
    /**
     * Fields are package-private rather than private so that a Parcelable.Creator in this package
     * can assign them directly while rebuilding the bean.
     */
    String accountId;                 // 帐号


    String orderId;                   // 委托单号

    String exchangeCode;              // 交易所
    String productCode;               // 品种代码
    String productName;               // 品种名称
    String direction;                 // 方向
    String price;                     // 委托价格
    String quantity;                  // 手数
    String entrustType;               // 委托类别
    String status;                    // 委托状态
    String remark;                    // 提示信息
    String time;                      // 时间
    String date;                      // 委托日期

    String fee;                       // 手续费
    String cancelCode;                // 撤单代码
    String tradeId;                   // 成交编号
    String memo;                      // 备注
    String operator;                  // 操作者
    /**
     * Starts as an empty string, so an unset tag is written as "" rather than null.
     */
    String tag = "";                  // 标签
    String extra;                     // 备注信息
    /**
     * Written to the parcel as a one-element boolean array, not as a plain int.
     */
    boolean success;

    /**
     * Leaves all fields at their defaults: everything except tag starts as null, and success
     * starts as false, until a setter or the creator fills it.
     */
    public ReturnOrderDelResTBean() {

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

    /**
     * Returns 0 because the bean puts no file descriptors or other special objects into its parcel
     * data.
     */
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

    public final String getPrice() {
        return price;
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

    public final String getStatus() {
        return status;
    }

    public final void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getTime() {
        return time;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getDate() {
        return date;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getFee() {
        return fee;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getTradeId() {
        return tradeId;
    }

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final String getMemo() {
        return memo;
    }

    public final void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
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
     * Parcelable lookup uses this public static field named CREATOR, and the bean cannot be
     * unparcelled without it.
     */
    public static final Parcelable.Creator CREATOR = new ReturnOrderDelResTBeanCreator();

    /**
     * frameHead comes from BaseBean and must be non-null here, since its getters are called before
     * anything else. The head goes out as int, int, byte, byte, int.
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
        // success travels as a boolean array of length 1, so the reader must pass an array of the
        // same length to readBooleanArray. It sits between exchangeCode and productCode in the
        // stream.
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
        dest.writeString(time);
        dest.writeString(date);
        dest.writeString(fee);
        dest.writeString(cancelCode);
        dest.writeString(tradeId);
        dest.writeString(memo);
        dest.writeString(operator);
        dest.writeString(tag);
        dest.writeString(extra);
        // The fields declared below this method are written last, in declaration order, ending
        // with specialAccount.
        dest.writeString(localOrderNo);
        dest.writeString(contractCode);
        dest.writeString(result);
        dest.writeString(openClose);
        dest.writeString(cancelQty);
        dest.writeString(tradeQty);
        dest.writeString(remainQty);
        dest.writeString(systemOrderNo);
        dest.writeString(specialAccount);
    }

    /**
     * These fields have getters but no setters, apart from contractCode. Within this class they
     * change only through direct package-level assignment.
     */
    String localOrderNo;
    String contractCode;
    String result;
    String openClose;
    String cancelQty;
    String tradeQty;
    String remainQty;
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
    /**
     * Exposes direction under a second name. Both names refer to the same field, so there is no
     * separate buy/sell value.
     */
    public final String getBuySell() {
    	return direction;
    }
    public final String getCancelQty() {
    	return cancelQty;
    }
    public final String getTradeQty() {
    	return tradeQty;
    }
    public final String getRemainQty() {
    	return remainQty;
    }
    public final String getSystemOrderNo() {
    	return systemOrderNo;
    }

    /**
     * Has a setter but no getter in this class, yet it is still carried through the parcel as the
     * final string.
     */
    String specialAccount;
    public final void setSpecialAccount(String specialAccount) {
    	this.specialAccount = specialAccount;
    }
}
