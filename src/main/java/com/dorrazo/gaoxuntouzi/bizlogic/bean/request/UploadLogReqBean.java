/*
 * Carries one log packet with a fixed body length of 7250, whatever data and length hold. The
 * constructor leaves the sub-frame head's count and page index at 0, so a caller sending several
 * packets sets them per packet through getSubFrameHead(). The caller fills the remaining fields
 * through setters.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** One packet of an uploaded log file: frame 0x7013; count and page index in the sub head. */
public class UploadLogReqBean extends BaseReqBean {
	private String mobileSerial;
	private String dateTime;
	private String userName;
	private int length;
	private byte[] data;

	public UploadLogReqBean(int sequence) {
		super(sequence, 0x7013, 0, 7250);
	}

	public final String getMobileSerial() {
		return mobileSerial;
	}

	public final void setMobileSerial(String mobileSerial) {
		this.mobileSerial = mobileSerial;
	}

	public final String getDateTime() {
		return dateTime;
	}

	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}
}
