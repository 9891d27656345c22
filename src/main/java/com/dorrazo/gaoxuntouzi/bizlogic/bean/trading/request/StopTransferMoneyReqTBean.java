/*
 * Carries a request to stop a bank transfer (account, bank code and bank password) and moves it
 * across a Parcel, writing and reading the header and then three strings in one shared order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 停止出入金请求 */
public class StopTransferMoneyReqTBean extends BaseBean implements Parcelable{
    /**
     * Fixed header. CREATOR replaces it with the parcelled header.
     */
    public StopTransferMoneyReqTBean() {
        frameHead=new FrameHead(12375, (byte) 0xbf, 51);
    }
    /** 资金账户 */
    String accountNo;
    /** 银行代码 */
    String bankNo;
    /** 银行密码 */
    String password;

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    /**
     * Stored as given and written into the parcel with the other strings.
     */
    public final void setPassword(String password) {
        this.password = password;
    }
    public final String getBankNo() {
        return bankNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first as int, int, byte, byte, int, then accountNo, bankNo and
        // password, which is exactly the sequence CREATOR reads.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(bankNo);
        dest.writeString(password);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            // Builds a default instance, then overwrites its header and three fields. A null
            // string written for any field reads back as null.
            StopTransferMoneyReqTBean bean = new StopTransferMoneyReqTBean();
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=(in.readString());
            bean.bankNo=(in.readString());
            bean.password=(in.readString());
            return bean;
        }
        public Object[] newArray(int size) {
            return new StopTransferMoneyReqTBean[size];
        }
    };
}
