/*
 * Carries a query for transfer records (account, currency, serial number, date range and request
 * id) and moves it across a Parcel. The constructor sets a fixed header and setters fill the six
 * strings. writeToParcel and CREATOR share one order, and toString gives a short text form.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 查出入金记录请求 */
public class QueryTransferRecordReqTBean extends BaseBean implements Parcelable{
    /**
     * Fixed header. CREATOR replaces it with the one read from the parcel.
     */
    public QueryTransferRecordReqTBean() {
        frameHead=new FrameHead(12369, (byte) 0xbf, 86);
    }
    /** 资金账号 */
    String accountNo;
    /** 币种 */
    String currency;
    /** 流水号 */
    String serialNo;
    /** 起始日期 */
    String startDate;
    /** 结束日期 */
    String endDate;
    /** 请求Id */
    String reqId;
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final void setCurrency(String currency) {
        this.currency = currency;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
    public final String getCurrency() {
        return currency;
    }
    /**
     * The dates are stored as given, with no format check, and go out as strings.
     */
    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    /**
     * @return 查询流水号
     */
    public final String getSerialNo() {
        return serialNo;
    }
    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final String getStartDate() {
        return startDate;
    }
    public final void setReqId(String reqId) {
        this.reqId = reqId;
    }
    public final String getEndDate() {
        return endDate;
    }
    public final String getReqId() {
        return reqId;
    }

    /**
     * Joins the serial number, start, end and request id with labels, and leaves out accountNo and
     * currency. String concatenation prints unset fields as null, so a bean with only serialNo set
     * to 7 gives 流水：7,起始：null,结束：null,ReqId:null.
     */
    @Override
    public String toString() {
        return "流水："+serialNo+",起始："+startDate+",结束："+endDate+",ReqId:"+reqId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first, then accountNo, currency, serialNo, startDate, endDate and
        // reqId. CREATOR reads back the same sequence, so any change needs both sides.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(accountNo);
        dest.writeString(currency);
        dest.writeString(serialNo);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(reqId);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            // Construction sets a default header, which the next line overwrites with the
            // parcelled one.
            QueryTransferRecordReqTBean bean = new QueryTransferRecordReqTBean();
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.accountNo=in.readString();
            bean.currency=in.readString();
            bean.serialNo=in.readString();
            bean.startDate=in.readString();
            bean.endDate=in.readString();
            bean.reqId=in.readString();
            return bean;
        }
        public Object[] newArray(int size) {
            return new QueryTransferRecordReqTBean[size];
        }
    };
}
