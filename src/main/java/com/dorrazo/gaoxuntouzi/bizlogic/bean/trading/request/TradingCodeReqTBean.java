/*
 * Carries a trading-code request of four strings and moves it across a Parcel. The two-argument
 * constructor sets the header and the first two fields, and the token and device id come through
 * setters. writeToParcel and CREATOR share one order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/** * 交易编码请求 */
public class TradingCodeReqTBean extends BaseBean implements Parcelable{
    /**
     * Stores the username argument in tradingCode and the loginToken argument in clientName. The
     * loginToken field itself stays null until setLoginToken is called.
     */
    public TradingCodeReqTBean(String username, String loginToken) {
        frameHead=new FrameHead(12327, (byte) 0xbf, 116);
        this.tradingCode = username;
        this.clientName = loginToken;
    }

    /**
     * Sets no header. It serves CREATOR, which assigns the header from the parcel right after.
     */
    public TradingCodeReqTBean() {
    }

    /** 交易编号，账号 */
    String tradingCode;
    /** 客户名称 */
    String clientName;
    /** 登陆令牌 */
    String loginToken;
    /** 用户设备Id */
    String deviceId;

    public final String getTradingCode() {
        return tradingCode;
    }
    public final String getClientName() {
        return clientName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public final void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getLoginToken() {
        return loginToken;
    }
    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header first, then tradingCode, clientName, loginToken and deviceId, which is
        // the sequence CREATOR reads back.
        dest.writeInt(frameHead.getTotalLength());
        dest.writeInt(frameHead.getType());
        dest.writeByte(frameHead.getVersion());
        dest.writeByte(frameHead.getFlag());
        dest.writeInt(frameHead.getLength());
        dest.writeString(tradingCode);
        dest.writeString(clientName);
        dest.writeString(loginToken);
        dest.writeString(deviceId);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            TradingCodeReqTBean bean = new TradingCodeReqTBean();
            // This read must precede the string reads because the header values come first in the
            // parcel.
            bean.frameHead=(FrameHead) FrameHead.CREATOR.createFromParcel(in);
            bean.tradingCode = (in.readString());
            bean.clientName = (in.readString());
            bean.loginToken = (in.readString());
            bean.deviceId = (in.readString());
            return bean;
        }
        public Object[] newArray(int size) {
            return new TradingCodeReqTBean[size];
        }
    };
}
