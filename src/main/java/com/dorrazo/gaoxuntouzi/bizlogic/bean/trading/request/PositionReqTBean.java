/*
 * Carries a position query (account, contract, exchange and an optional date range) and moves it
 * across a Parcel. The three-argument constructor fixes the header and the identity fields, which
 * have no setters. The dates come only through setters. writeToParcel and CREATOR share a
 * header-then-five-strings order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 持仓查询请求 */
public class PositionReqTBean extends BaseBean implements Parcelable{
    /**
     * The class exposes no setters for the identity fields, so they can only be set here or by
     * CREATOR.
     */
    public PositionReqTBean(String accountNo, String contractCode, String exchangeCode) {
        frameHead=new FrameHead(12309, (byte) 0xbf, 125);
        this.accountNo = accountNo;
        this.contractCode = contractCode;
        this.exchangeCode = exchangeCode;
    }

    /**
     * Sets no header of its own. CREATOR uses this constructor and assigns the header read from
     * the parcel straight after.
     */
    public PositionReqTBean() {
    }

    /** 资金账号 */
    String accountNo;
    /** 合约代码 */
    String contractCode;
    /** 交易所代码 */
    String exchangeCode;
    /** 开始时间 */
    String startDate;
    /** 结束时间 */
    String endDate;

    /**
     * The start and end dates are optional. Left unset, they are written as null strings and read
     * back as null.
     */
    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final String getContractCode() {
        return contractCode;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public final String getExchangeCode() {
        return exchangeCode;
    }
    public final String getStartDate() {
        return startDate;
    }
    public final String getEndDate() {
        return endDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first because CREATOR passes the parcel to FrameHead.CREATOR before
        // reading any body string.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(contractCode);
        dest.writeString(exchangeCode);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            PositionReqTBean bean = new PositionReqTBean();
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=(in.readString());
            bean.contractCode=(in.readString());
            bean.exchangeCode=(in.readString());
            bean.startDate=(in.readString());
            bean.endDate=(in.readString());
            return bean;
        }
        public Object[] newArray(int size) {
            return new PositionReqTBean[size];
        }
    };
}
