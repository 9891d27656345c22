/*
 * Holds one balance snapshot for a currency: available, frozen, transferable, withdrawable, net
 * and margin amounts and a risk ratio, all as strings, plus an int sequence number. Every accessor
 * of these fields is synchronized on the instance. The four getters declared after CREATOR are not
 * synchronized. writeToParcel emits the BaseBean header and then the fields in a fixed order,
 * ending with result, errorInfo, bankCode and bankAccount, which CREATOR reads back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

public class QueryBankMoneyResTBean extends BaseBean implements Parcelable {
    String currency;                //	货币种类
    String availableBalance;        //	可用数
    String frozenBalance;           //	冻结数
    String transferableBalance;      //	可转出
    String withdrawableBalance;      //	可取数
    String netBalance;               //	账户净值
    String marginBalance;            //	期货保证金
    String riskRatio;                //	风险度

    /**
     * Written third in the parcel, between availableBalance and frozenBalance, not at its declared
     * position.
     */
    int sequenceNo;                  //	op流水号

    public QueryBankMoneyResTBean() {
        super();
    }

    public final synchronized void setCurrency(String currency) {
        this.currency = currency;
    }

    public final synchronized void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public final synchronized String getAvailableBalance() {
        return availableBalance;
    }

    public final synchronized void setFrozenBalance(String frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public final synchronized String getFrozenBalance() {
        return frozenBalance;
    }

    public final synchronized void setTransferableBalance(String transferableBalance) {
        this.transferableBalance = transferableBalance;
    }

    public final synchronized String getTransferableBalance() {
        return transferableBalance;
    }

    public final synchronized void setWithdrawableBalance(String withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }

    public final synchronized String getNetBalance() {
        return netBalance;
    }

    public final synchronized void setNetBalance(String netBalance) {
        this.netBalance = netBalance;
    }

    public final synchronized void setRiskRatio(String riskRatio) {
        this.riskRatio = riskRatio;
    }

    public final synchronized void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public final synchronized String getMarginBalance() {
        return marginBalance;
    }

    public final synchronized void setMarginBalance(String marginBalance) {
        this.marginBalance = marginBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the header, the order is currency, availableBalance, sequenceNo as an int, then the
     * remaining balances and riskRatio, then the four reply fields. The reading side must take
     * values in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(currency);
        dest.writeString(availableBalance);
        dest.writeInt(sequenceNo);
        dest.writeString(frozenBalance);
        dest.writeString(transferableBalance);
        dest.writeString(withdrawableBalance);
        dest.writeString(netBalance);
        dest.writeString(marginBalance);
        dest.writeString(riskRatio);
        dest.writeString(result);
        dest.writeString(errorInfo);
        dest.writeString(bankCode);
        dest.writeString(bankAccount);
    }

    /**
     * Parcelable factory that rebuilds a QueryBankMoneyResTBean in writeToParcel's order.
     */
    public static final Creator<QueryBankMoneyResTBean> CREATOR =
            new QueryBankMoneyResTBeanCreator();

    /**
     * result, errorInfo, bankCode and bankAccount are only read in this class and close the parcel
     * in that order.
     */
    String result;
    public final String getResult() {
        return result;
    }
    String errorInfo;
    public final String getErrorInfo() {
        return errorInfo;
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
