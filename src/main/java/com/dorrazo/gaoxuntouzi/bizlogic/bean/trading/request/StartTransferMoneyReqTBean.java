/*
 * Carries a request to start a bank transfer (account, bank code, amount and bank password) plus a
 * local status flag, and moves it across a Parcel. The status starts at 0 and markStarted sets it
 * to 1. Unlike the strings, it goes out as an int after them, and CREATOR restores it in the same
 * slot.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 启动出入金请求 */
public class StartTransferMoneyReqTBean extends BaseBean implements Parcelable{
    /**
     * Fixed header. The status is left at the int default of 0.
     */
    public StartTransferMoneyReqTBean() {
        frameHead=new FrameHead(12373, (byte) 0xbf, 87);
    }

    /** 资金账户 */
    String accountNo;
    /** 银行代码 */
    String bankNo;
    /** 金额 */
    String amount;
    /** 银行密码 */
    String password;
    /** 出入金状态。0：刚创建 1：已启动 */
    int transferStatus;

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setAmount(String amount) {
        this.amount = amount;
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
    public final String getAmount() {
        return amount;
    }
    public final String getPassword() {
        return password;
    }
	public final int getTransferStatus() {
		return transferStatus;
	}
	/**
	 * Sets the status to 1. Within this class only this method and CREATOR change it, and repeated
	 * calls leave it at 1.
	 */
	public final void markStarted() {
		transferStatus = 1;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(bankNo);
        dest.writeString(amount);
        dest.writeString(password);
        // The status is the last value and is written as an int, so CREATOR must read it with
        // readInt after the four strings. A started bean stays started after a round trip.
        dest.writeInt(transferStatus);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            StartTransferMoneyReqTBean bean = new StartTransferMoneyReqTBean();
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=(in.readString());
            bean.bankNo=(in.readString());
            bean.amount=(in.readString());
            bean.password=(in.readString());
            bean.transferStatus=(in.readInt());
            return bean;
        }
        public Object[] newArray(int size) {
            return new StartTransferMoneyReqTBean[size];
        }
    };
}
