/*
 * Represents one transfer record from a query reply, together with the total record count of that
 * reply. Identifiers, bank details, money amounts and times are strings, while type and status are
 * ints and success is a boolean. copy builds a field-by-field duplicate that receives the same
 * header objects. writeToParcel writes the BaseBean header and then the fields in a fixed order
 * for CREATOR to read back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class QueryTransferRecordResTBean extends BaseBean implements Parcelable {
    String transferId;          // 转账ID
    int transferType;           // 转账方式
    String bankAccount;         // 银行账户
    String bankName;            // 银行名称
    String bankBranch;          // 银行支行
    String bankCode;            // 银行代码
    String payee;               // 收款人
    String currency;            // 币种
    String amount;              // 金额
    String fee;                 // 手续费
    String balanceAfter;        // 转账后余额
    String createTime;          // 创建时间
    String transferTime;        // 转账时间
    String orderNo;             // 委托编号
    String serialNo;            // 流水号
    String channel;             // 账号（通道）
    String remark;              // 备注
    String errorMessage;        // 错误信息
    int status;                 // 状态
    boolean success;            // 是否成功
    /**
     * Its getter and setter are synchronized on the instance, unlike the accessors of the other
     * fields.
     */
    int recordCount;            // 转账记录总条数


    public QueryTransferRecordResTBean() {
        super();
    }

    public final void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public final String getTransferId() {
        return transferId;
    }

    public final int getTransferType() {
        return transferType;
    }
    public final void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public final String getBankAccount() {
        return bankAccount;
    }

    public final void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final String getBankName() {
        return bankName;
    }

    public final String getBankBranch() {
        return bankBranch;
    }

    public final void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public final String getBankCode() {
        return bankCode;
    }

    public final void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public final String getFee() {
        return fee;
    }

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final String getPayee() {
        return payee;
    }

    public final void setPayee(String payee) {
        this.payee = payee;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setBalanceAfter(String balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public final String getTransferTime() {
        return transferTime;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final synchronized int getRecordCount() {
        return recordCount;
    }

    public final synchronized void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Returns a new bean holding every field of this one, with the frameHead and subFrameHead
     * objects passed to the inherited setters. Sharing String references is enough because Strings
     * are immutable. A field added to the class must also be copied here, or the duplicate
     * silently drops it.
     */
    public final QueryTransferRecordResTBean copy() {
        QueryTransferRecordResTBean bean = new QueryTransferRecordResTBean();
        bean.setFrameHead(frameHead);
        bean.setSubFrameHead(subFrameHead);

        bean.transferId = this.transferId;
        bean.transferType = this.transferType;
        bean.bankAccount = this.bankAccount;
        bean.success = this.success;
        bean.bankName = this.bankName;

        bean.status = this.status;
        bean.serialNo = this.serialNo;
        // recordCount goes through its synchronized setter. The other fields are assigned
        // directly, since the new bean is not yet visible to other code.
        bean.setRecordCount(this.recordCount);
        bean.channel = this.channel;
        bean.orderNo = this.orderNo;
        bean.bankCode = this.bankCode;
        bean.bankBranch = this.bankBranch;
        bean.createTime = this.createTime;
        bean.payee = this.payee;
        bean.currency = this.currency;
        bean.amount = this.amount;
        bean.fee = this.fee;
        bean.balanceAfter = this.balanceAfter;
        bean.remark = this.remark;
        bean.transferTime = this.transferTime;
        bean.errorMessage = this.errorMessage;
        // result has no setter, so it is copied by direct assignment.
        bean.result = this.result;
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the header, the order is transferId, transferType, bankAccount, success as a
     * one-element boolean array, bankName, status, serialNo and recordCount. Next come
     * transferTime, the money fields, remark, payee, currency, channel, orderNo, bankCode,
     * bankBranch, createTime and errorMessage, with result last. The reading side must match this
     * order value for value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(transferId);
        dest.writeInt(transferType);
        dest.writeString(bankAccount);
        dest.writeBooleanArray(new boolean[]{success});
        dest.writeString(bankName);
        dest.writeInt(status);
        dest.writeString(serialNo);
        dest.writeInt(recordCount);
        dest.writeString(transferTime);
        dest.writeString(amount);
        dest.writeString(fee);
        dest.writeString(balanceAfter);
        dest.writeString(remark);
        dest.writeString(payee);
        dest.writeString(currency);
        dest.writeString(channel);
        dest.writeString(orderNo);
        dest.writeString(bankCode);
        dest.writeString(bankBranch);
        dest.writeString(createTime);
        dest.writeString(errorMessage);
        dest.writeString(result);
    }

    /**
     * Parcelable factory that rebuilds a transfer record from a Parcel in writeToParcel's order.
     */
    public static final Creator<QueryTransferRecordResTBean> CREATOR =
            new QueryTransferRecordResTBeanCreator();

    /**
     * Has a getter only; copy and writeToParcel both carry it.
     */
    String result;
    public final String getResult() {
    	return result;
    }
}
