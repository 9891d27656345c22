/*
 * Carries a bank-account query (account, bank code, currency and bank password) and moves it
 * across a Parcel. The constructor sets a fixed header and setters fill the four strings.
 * writeToParcel and CREATE write and read them in one shared order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 查银行帐户请求 */
public class QueryBankAccountReqTBean extends BaseBean implements Parcelable{
    /** 资金账户 */
    String accountNo;
    /** 银行代码 */
    String bankNo;
    /** 币种 */
    String currency;
    /** 银行密码 */
    String password;

    /**
     * The header is fixed here, and CREATE overwrites it with the parcelled header when
     * unparcelling.
     */
    public QueryBankAccountReqTBean() {
        frameHead=new FrameHead(12371, (byte) 0xbf, 116);
    }
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setCurrency(String currency) {
        this.currency = currency;
    }
    public final String getBankNo() {
        return bankNo;
    }
    public final void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final String getCurrency() {
        return currency;
    }
    public final String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first, then accountNo, bankNo, currency and password, which is exactly
        // the sequence CREATE reads.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(bankNo);
        dest.writeString(currency);
        dest.writeString(password);
    }

    /**
     * Builds through the constructor and then replaces its header and four fields with the
     * parcel's values.
     */
    public static final Parcelable.Creator CREATE = new Creator() {
        public Object createFromParcel(Parcel in) {
            QueryBankAccountReqTBean bean = new QueryBankAccountReqTBean();
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=(in.readString());
            bean.bankNo=(in.readString());
            bean.currency=(in.readString());
            bean.password=(in.readString());
            return bean;
        }
        public Object[] newArray(int size) {
            return new QueryBankAccountReqTBean[size];
        }
    };
    /**
     * Android looks up a static field named CREATOR when unparcelling, so this alias makes the
     * CREATE instance reachable under that name. Both fields hold the same object.
     */
    public static final Parcelable.Creator CREATOR = CREATE;
}
