/*
 * Holds a new-order request and moves it across a Parcel. The constructor picks one of two headers
 * from the interface version recorded at trading login, and setters fill the body. writeToParcel
 * sends the header and fourteen strings, and CREATOR reads them back in that order. accountNo
 * stays local to the object, and a group of extra getters reads existing fields under other names.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;

/** * 报单请求 */
public class OrderInsertReqTBean extends BaseBean implements Parcelable{
    public OrderInsertReqTBean() {
        // Compares the static interfaceVersion with a fixed version string through
        // AppUtils.compareTimeStrings. A non-negative result selects the header built with 302,
        // and a negative one the header built with 294. The version is read at each construction,
        // so a bean keeps the header that matches the version in effect when it was created.
        if (AppUtils.compareTimeStrings(TradingLoginActivity.interfaceVersion, "0.015-2014-11-04") >= 0) {
            frameHead=new FrameHead(12321, (byte) 0xbf, 302);
        } else {
            frameHead=new FrameHead(12321, (byte) 0xbf, 294);
        }
    }
    /** 资金账号，不写入Parcel */
    private String accountNo;
    /** 登陆会话号 */
    String sessionNo;
    /** 前置编号 */
    String frontNo;
    /** 报单引用 */
    String orderRef;
    /** 合约代码 */
    String contractCode;
    /** 买卖方向 */
    String buySell;
    /** 开平标志 */
    String openClose;
    /** 价格 */
    String price;
    /** 委托量 */
    String quantity;
    /** 报单类型 */
    String orderType;
    /** 触发价格 */
    String triggerPrice;
    /** 有效期 */
    String validity;
    /** 投/保值标识 */
    String hedgeFlag;
    /** 客户代码 */
    String clientCode;
    /** 备注 */
    String remark;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Because the parcel code neither writes nor reads accountNo, a copy rebuilt by CREATOR
     * returns null from getAccountNo and getLocalOrderNo.
     */
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public final String getAccountNo() {
        return accountNo;
    }
    public final void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }
    public final String getSessionNo() {
        return sessionNo;
    }
    public final void setFrontNo(String frontNo) {
        this.frontNo = frontNo;
    }
    public final String getFrontNo() {
        return frontNo;
    }
    public final void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }
    public final String getOrderRef() {
        return orderRef;
    }
    public final void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }
    public final String getContractCode() {
        return contractCode;
    }
    public final void setBuySell(String buySell) {
        this.buySell = buySell;
    }
    public final String getBuySell() {
        return buySell;
    }
    public final void setOpenClose(String openClose) {
        this.openClose = openClose;
    }
    public final String getOpenClose() {
        return openClose;
    }
    public final void setPrice(String price) {
        this.price = price;
    }
    public final String getPrice() {
        return price;
    }
    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    public final String getQuantity() {
        return quantity;
    }
    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public final String getOrderType() {
        return orderType;
    }
    public final void setValidity(String validity) {
        this.validity = validity;
    }
    public final String getValidity() {
        return validity;
    }
    public final void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }
    public final String getTriggerPrice() {
        return triggerPrice;
    }
    public final void setHedgeFlag(String hedgeFlag) {
        this.hedgeFlag = hedgeFlag;
    }
    public final String getHedgeFlag() {
        return hedgeFlag;
    }
    public final void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }
    public final void setRemark(String remark) {
        this.remark = remark;
    }
    public final String getRemark() {
        return remark;
    }
    public final String getClientCode() {
        return clientCode;
    }
    // The encoder's slots read the fields under the meanings the service stores in them.
    public final String getPassword() {
        return frontNo;
    }
    /**
     * getExchangeId returns orderRef, getOffsetFlag returns openClose, getPriceType returns
     * triggerPrice, getVolume returns orderType, getTimeCondition returns validity, getSysInfo
     * returns remark and getClientVersion returns hedgeFlag. Calling any of those fields' setters
     * changes what these getters report.
     */
    public final String getExchangeId() {
        return orderRef;
    }
    public final String getOffsetFlag() {
        return openClose;
    }
    public final String getPriceType() {
        return triggerPrice;
    }
    public final String getVolume() {
        return orderType;
    }
    public final String getTimeCondition() {
        return validity;
    }
    public final String getSysInfo() {
        return remark;
    }
    public final String getClientVersion() {
        return hedgeFlag;
    }

    /**
     * Writes the header as int, int, byte, byte, int, then fourteen strings from sessionNo to
     * remark. CREATOR reads the same sequence, so both must change together. accountNo is not part
     * of the sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(sessionNo);
        dest.writeString(frontNo);
        dest.writeString(orderRef);
        dest.writeString(contractCode);
        dest.writeString(buySell);
        dest.writeString(openClose);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(orderType);
        dest.writeString(triggerPrice);
        dest.writeString(validity);
        dest.writeString(hedgeFlag);
        dest.writeString(clientCode);
        dest.writeString(remark);
    }

    /**
     * Builds through the no-arg constructor, so interfaceVersion is consulted even during
     * unparcelling, but the header chosen there is discarded when the parcelled one is assigned.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            OrderInsertReqTBean bean = new OrderInsertReqTBean();
            // Replaces the version-chosen header with the sender's, so a rebuilt bean keeps the
            // header it was sent with whatever the receiver's interfaceVersion is.
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.sessionNo=in.readString();
            bean.frontNo=in.readString();
            bean.orderRef=in.readString();
            bean.contractCode=in.readString();
            bean.buySell=in.readString();
            bean.openClose=in.readString();
            bean.price=in.readString();
            bean.quantity=in.readString();
            bean.orderType=in.readString();
            bean.triggerPrice=in.readString();
            bean.validity=in.readString();
            bean.hedgeFlag=in.readString();
            bean.clientCode=in.readString();
            bean.remark=in.readString();
            return bean;
        }
        public Object[] newArray(int size) {
            return new OrderInsertReqTBean[size];
        }
    };

    /**
     * Returns accountNo, so it is null on a bean rebuilt from a parcel.
     */
    public final String getLocalOrderNo() {
    	return accountNo;
    }
    /**
     * Returns validity, the same value getValidity and getTimeCondition give.
     */
    public final String getOrderPrice() {
    	return validity;
    }
    /**
     * Returns sessionNo, the same value getSessionNo gives.
     */
    public final String getOrderAccount() {
    	return sessionNo;
    }
}
