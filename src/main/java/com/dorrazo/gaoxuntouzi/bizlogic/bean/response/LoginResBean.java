/*
 * Holds the login result code and message and carries them, with both heads, across a Parcel.
 * CREATOR reads the frame head, sub-frame head, code and message in the order writeToParcel writes
 * them.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.SubFrameHead;

/** Quote login reply (0x7018): a code above 0 is success, -5 an outdated client; and a message. */
public class LoginResBean extends BaseBean implements Parcelable {
	int resultCode;
	String resultMessage;

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final String getResultMessage() {
		return resultMessage;
	}

	public final void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		// Both heads must be set before writing. Unlike BaseReqBean, this method does not skip a
		// null sub-frame head; it throws NullPointerException.
		subFrameHead.writeToParcel(out, flags);
		out.writeInt(resultCode);
		out.writeString(resultMessage);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			LoginResBean bean = new LoginResBean();
			bean.frameHead = (FrameHead) FrameHead.CREATOR.createFromParcel(in);
			bean.subFrameHead = (SubFrameHead) SubFrameHead.CREATOR.createFromParcel(in);
			bean.resultCode = in.readInt();
			// A null message is written and read back as null.
			bean.resultMessage = in.readString();
			return bean;
		}

		public Object[] newArray(int size) {
			return new LoginResBean[size];
		}
	};
}
