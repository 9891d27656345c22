/*
 * Carries a bank transfer request (account, bank, both passwords, amount, currency, direction and
 * remark) and moves it across a Parcel. The constructor picks one of two headers from the
 * interface version recorded at trading login, and setters fill the eight strings. writeToParcel
 * and CREATOR keep one shared header-then-strings order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;

/** * 出入金请求 */
public class TransferReqTBean extends BaseBean implements Parcelable{
    public TransferReqTBean() {
        // Plain lexicographic String.compareTo decides the header. A version equal to
        // 0.013-2014-02-13 or sorting after it selects the header built with 136. So
        // 0.014-2014-05-01 gives 136, because its fifth character 4 beats 3, while
        // 0.012-2014-12-31 gives 133. interfaceVersion must be non-null here, or compareTo throws
        // NullPointerException.
        if (TradingLoginActivity.interfaceVersion.compareTo("0.013-2014-02-13") >= 0) {
            frameHead = new FrameHead(12361, (byte) 0xbf, 136);
        } else {
            frameHead = new FrameHead(12361, (byte) 0xbf, 133);
        }
    }

    /** 资金账户 */
    String accountNo;
    /** 银行代码 */
    String bankNo;
    /** 银行密码 */
    String bankPassword;
    /** 资金密码 */
    String fundPassword;
    /** 金额 */
    String amount;
    /** 币种 */
    String currency;
    /** 方向 */
    String direction;
    /** 备注 */
    String remark;

    /**
     * Setters store values as given. No field is checked, and any field left unset is sent as a
     * null string.
     */
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setBankPassword(String bankPassword) {
        this.bankPassword = bankPassword;
    }
    public final String getBankNo() {
        return bankNo;
    }
    public final void setFundPassword(String fundPassword) {
        this.fundPassword = fundPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final String getBankPassword() {
        return bankPassword;
    }
    public final void setAmount(String amount) {
        this.amount = amount;
    }
    public final String getFundPassword() {
        return fundPassword;
    }
    public final void setCurrency(String currency) {
        this.currency = currency;
    }
    public final String getAmount() {
        return amount;
    }
    public final void setDirection(String direction) {
        this.direction = direction;
    }
    public final String getCurrency() {
        return currency;
    }
    public final void setRemark(String remark) {
        this.remark = remark;
    }
    public final String getDirection() {
        return direction;
    }
    public final String getRemark() {
        return remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first, then the eight strings from accountNo to remark. CREATOR reads
        // the same sequence, so both must change together.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(bankNo);
        dest.writeString(bankPassword);
        dest.writeString(fundPassword);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(direction);
        dest.writeString(remark);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            // Building through the constructor means interfaceVersion is read even while
            // unparcelling, though the header chosen there is replaced on the next line.
            TransferReqTBean bean = new TransferReqTBean();
            // The sender's header replaces the locally chosen one, so a rebuilt bean keeps the
            // variant it was sent with.
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=(in.readString());
            bean.bankNo=(in.readString());
            bean.bankPassword=(in.readString());
            bean.fundPassword=(in.readString());
            bean.amount=(in.readString());
            bean.currency=(in.readString());
            bean.direction=(in.readString());
            bean.remark=(in.readString());
            return bean;
        }
        public Object[] newArray(int size) {
            return new TransferReqTBean[size];
        }
    };
}
