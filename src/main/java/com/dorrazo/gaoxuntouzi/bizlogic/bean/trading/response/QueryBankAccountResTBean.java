/*
 * Carries one bank account record from a trading response as a Parcelable bean. Most values are
 * strings, with type and status as ints and the transfer permission as a boolean. writeToParcel
 * writes the BaseBean header and then every field, including result, errorInfo and reason, in a
 * fixed order that CREATOR's reading side must mirror.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class QueryBankAccountResTBean extends BaseBean implements Parcelable {
    String accountId;       // 资金账号
    String bankName;        // 银行名称
    int bankType;             // 银行类型
    String bankCardNo;      // 银行卡号
    String bankBranch;      // 分行
    String bankAddress;     // 地址
    boolean canTransfer;    // 可否转账
    int status;             // 账户状态
    String bankPhone;       // 银行账户电话号码
    String bankOwner;       // 银行账户持有人
    String bankMemo;        // 银行备注
    /**
     * The only field that starts as "" rather than null, so it is parceled as an empty string
     * until set.
     */
    String bankRemark = "";       // 备注
    String moneyType;       //币种

    public QueryBankAccountResTBean() {
        super();
    }

    public final String getBankName() {
        return bankName;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final int getBankType() {
        return bankType;
    }

    public final void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public final String getBankCardNo() {
        return bankCardNo;
    }

    public final void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public final void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public final boolean isCanTransfer() {
        return canTransfer;
    }

    public final void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getBankBranch() {
        return bankBranch;
    }

    public final String getBankAddress() {
        return bankAddress;
    }

    public final void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public final String getBankPhone() {
        return bankPhone;
    }

    public final void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public final void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    public final String getBankMemo() {
        return bankMemo;
    }

    public final void setBankMemo(String bankMemo) {
        this.bankMemo = bankMemo;
    }

    /**
     * Only the moneyType and bankRemark accessors are synchronized on the instance; the rest are
     * plain.
     */
    public final synchronized String getMoneyType() {
        return moneyType;
    }

    public final synchronized void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public final synchronized void setBankRemark(String bankRemark) {
        this.bankRemark = bankRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here differs from declaration order. After the header come accountId, bankName,
     * bankType, then moneyType, then canTransfer as a one-element boolean array, and the remaining
     * fields through result, errorInfo and reason. Any change has to be made on the reading side
     * as well, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountId);
        dest.writeString(bankName);
        dest.writeInt(bankType);
        dest.writeString(moneyType);
        dest.writeBooleanArray(new boolean[]{canTransfer});
        dest.writeString(bankCardNo);
        dest.writeInt(status);
        dest.writeString(bankBranch);
        dest.writeString(bankAddress);
        dest.writeString(bankPhone);
        dest.writeString(bankOwner);
        dest.writeString(bankMemo);
        dest.writeString(bankRemark);
        dest.writeString(result);
        dest.writeString(errorInfo);
        dest.writeString(reason);
    }

    /**
     * Factory the platform calls to rebuild this bean from a Parcel in writeToParcel's order.
     */
    public static final Creator<QueryBankAccountResTBean> CREATOR =
            new QueryBankAccountResTBeanCreator();

    /**
     * result, errorInfo and reason have getters only here and are the last three values in the
     * parcel.
     */
    String result;
    public final String getResult() {
    	return result;
    }

    String errorInfo;
    public final String getErrorInfo() {
        return errorInfo;
    }
    String reason;
    public final String getReason() {
        return reason;
    }
}
