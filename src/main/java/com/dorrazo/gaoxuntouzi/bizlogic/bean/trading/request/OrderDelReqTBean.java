/*
 * Holds an order-cancel request and moves it across a Parcel. Callers fill it through setters.
 * writeToParcel sends the header's five values and then eighteen strings, and CREATOR reads them
 * back in the same order into a new instance. CREATOR builds through the constructor and then
 * replaces that default header with the parcelled one. getExchangeCode and getSeatNo give second
 * names to existing fields and hold no data of their own.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 报单撤销请求 */
public class OrderDelReqTBean extends BaseBean implements Parcelable{
    /**
     * Installs a fixed header. These three values travel as they are through writeToParcel until
     * CREATOR replaces them with the header a parcel carries.
     */
    public OrderDelReqTBean(){
        frameHead=new FrameHead(12323, (byte) 0xbf, 354);
    }


    /** 客户代码 */
    String clientCode;
    /** 资金账号 */
    String accountNo;
    /** 合约代码 */
    String contractCode;
    /** 报单引用 */
    String orderNo;
    /** 买卖方向 */
    String buySell;
    /** 开平标志 */
    String offsetFlag;
    /** 价格 */
    String price;
    /** 委托量 */
    String quantity;
    /** 报单类型 */
    String orderType;
    /** 有效期 */
    String validity;
    /** 投/保值标识 */
    String hedgeFlag;
    /** 备注 */
    String remark;
    /** 登陆会话号 */
    String sessionId;
    /** 保留位 */
    String reserved;
    /** 前置编号 */
    String frontId;
    /** 报单序列号 */
    String seqNo;
    /** 附注，默认为空串 */
    String note = "";
    /** 附加信息 */
    String extraInfo;

    public final void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final String getClientCode() {
        return clientCode;
    }
    public final void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * Returns 0 because the parcel holds only primitives and strings, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public final String getContractCode() {
        return contractCode;
    }
    public final void setBuySell(String buySell) {
        this.buySell = buySell;
    }
    public final String getOrderNo() {
        return orderNo;
    }
    public final void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }
    public final String getBuySell() {
        return buySell;
    }
    public final void setPrice(String price) {
        this.price = price;
    }
    public final String getOffsetFlag() {
        return offsetFlag;
    }
    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    public final String getPrice() {
        return price;
    }
    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public final String getQuantity() {
        return quantity;
    }
    public final void setValidity(String validity) {
        this.validity = validity;
    }
    public final String getOrderType() {
        return orderType;
    }
    public final void setHedgeFlag(String hedgeFlag) {
        this.hedgeFlag = hedgeFlag;
    }
    public final String getValidity() {
        return validity;
    }
    public final void setRemark(String remark) {
        this.remark = remark;
    }
    public final String getHedgeFlag() {
        return hedgeFlag;
    }
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getRemark() {
        return remark;
    }
    public final void setFrontId(String frontId) {
        this.frontId = frontId;
    }
    public final String getSessionId() {
        return sessionId;
    }

    public final void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * reserved has no setter, so its only source is CREATOR, and a bean built with the constructor
     * returns null here.
     */
    public final String getReserved() {
        return reserved;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final String getFrontId() {
        return frontId;
    }
    public final void setNote(String note) {
        this.note = note;
    }

    public final String getSeqNo() {
        return seqNo;
    }
    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getNote() {
        return note;
    }

    /**
     * Writes the header as int, int, byte, byte, int, then every field as a string. CREATOR reads
     * by this exact order, so adding, dropping or moving a field needs the same change in both
     * places. Null strings are accepted and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(clientCode);
        dest.writeString(accountNo);
        dest.writeString(contractCode);
        dest.writeString(orderNo);
        dest.writeString(buySell);
        dest.writeString(offsetFlag);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(orderType);
        dest.writeString(validity);
        dest.writeString(hedgeFlag);
        dest.writeString(remark);
        dest.writeString(sessionId);
        // On a freshly built bean reserved is still null and is written as a null string.
        dest.writeString(reserved);
        dest.writeString(frontId);
        dest.writeString(seqNo);
        // note defaults to the empty string, so unless it is changed it is sent as an empty string
        // rather than null.
        dest.writeString(note);
        dest.writeString(extraInfo);
    }

    /**
     * Rebuilds the bean by constructing a default instance and then overwriting its header and
     * fields from the parcel, mostly through the setters.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            OrderDelReqTBean bean = new OrderDelReqTBean();
            // This read must come first, because the header values precede the body strings in the
            // parcel; it also replaces the constructor's default header.
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.setClientCode(in.readString());
            bean.setAccountNo(in.readString());
            bean.setContractCode(in.readString());
            bean.setOrderNo(in.readString());
            bean.setBuySell(in.readString());
            bean.setOffsetFlag(in.readString());
            bean.setPrice(in.readString());
            bean.setQuantity(in.readString());
            bean.setOrderType(in.readString());
            bean.setValidity(in.readString());
            bean.setHedgeFlag(in.readString());
            bean.setRemark(in.readString());
            bean.setSessionId(in.readString());
            // Assigned directly because the class has no setter for reserved.
            bean.reserved = in.readString();
            bean.setFrontId(in.readString());
            bean.setSeqNo(in.readString());
            // A null read here replaces the empty-string default of note with null.
            bean.setNote(in.readString());
            bean.setExtraInfo(in.readString());
            return bean;
        }

        public Object[] newArray(int size) {
            return new OrderDelReqTBean[size];
        }
    };

    /**
     * Returns contractCode, the same value getContractCode gives.
     */
    public final String getExchangeCode() {
    	return contractCode;
    }
    /**
     * Returns quantity, the same value getQuantity gives.
     */
    public final String getSeatNo() {
    	return quantity;
    }
}
