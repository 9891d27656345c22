/*
 * Carries a contract query filtered by exchange, product, contract, month and type, tagged with a
 * request id, and moves it across a Parcel. The constructor sets a fixed header and setters fill
 * the six strings. writeToParcel and CREATOR keep one shared header-then-six-strings order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 合约查询请求 */
public class QueryContractReqTBean extends BaseBean implements Parcelable{
    /**
     * Fixed header for this request. CREATOR replaces it with the header read from the parcel.
     */
    public QueryContractReqTBean() {
        frameHead=new FrameHead(12337, (byte) 0xbf, 203);
    }

    /** 交易所代码 */
    String exchangeCode;
    /** 品种代码 */
    String productCode;
    /** 合约代码 */
    String contractName;
    /** 合约月份 */
    String contractMonth;
    /** 合约类型 */
    String contractType;
    /** 请求Id */
    String reqId;

    /**
     * Any filter left unset is written as a null string and reads back as null.
     */
    public final void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    public final String getExchangeCode() {
        return exchangeCode;
    }
    public final void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }
    public final String getProductCode() {
        return productCode;
    }
    public final void setContractType(String contractType) {
        this.contractType = contractType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final String getContractMonth() {
        return contractMonth;
    }
    public final void setContractName(String contractName) {
        this.contractName = contractName;
    }
    public final String getContractType() {
        return contractType;
    }
    public final void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields from exchangeCode through reqId in the same order CREATOR reads them.
        // This order differs from the order of the setters, so only this method and CREATOR define
        // the layout.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(exchangeCode);
        dest.writeString(productCode);
        dest.writeString(contractName);
        dest.writeString(contractMonth);
        dest.writeString(contractType);
        dest.writeString(reqId);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            QueryContractReqTBean bean = new QueryContractReqTBean();
            // The header must be read before the strings because writeToParcel puts it first.
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.exchangeCode=in.readString();
            bean.productCode=in.readString();
            bean.contractName=in.readString();
            bean.contractMonth=in.readString();
            bean.contractType=in.readString();
            bean.reqId=in.readString();
            return bean;
        }
        public Object[] newArray(int size) {
            return new QueryContractReqTBean[size];
        }
    };
    /**
     * contractName is the third string in the parcel, between productCode and contractMonth.
     */
    public final String getContractName() {
        return contractName;
    }

    /**
     * reqId is the last body string, so a field appended after it must be added to both
     * writeToParcel and CREATOR.
     */
    public final String getReqId() {
        return reqId;
    }
}
