/*
 * A heartbeat request carrying a session id and a client time. Its header of type 12345 is built
 * in the no-argument constructor, so writeToParcel works on any instance.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 描述: 心跳请求报文
 * 说明: 心跳消息REQ
 * */
public class HearBeatReqTBean extends BaseBean implements Parcelable {
    String sessionId;
    String clientTime;

	public HearBeatReqTBean() {
		super();
		this.frameHead = new FrameHead(12345, (byte)0xbf, 26);
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setClientTime(String clientTime) {
		this.clientTime = clientTime;
	}

	public final String getSessionId() {
		return sessionId;
	}
	
	public final String getClientTime() {
		return clientTime;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<HearBeatReqTBean> CREATOR = new HearBeatReqCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// Both body strings follow the header in this order. They are written even when still
		// null, because the setters are optional.
		out.writeString(sessionId);
		out.writeString(clientTime);
	}
}
