/*
 * Always sends sequence 0 and a fixed 78-byte body, whatever the string lengths. The file name is
 * not a constructor argument, so it stays null until setFileName is called.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** File download from the quote server: frame 0x7041, answered by 0x7041 packets. */
public class GetFileReqTBean extends BaseReqBean {
	private final String clientId;
	private final int fileType;
	private String fileName;
	private final String oldVersion;

	public GetFileReqTBean(String clientId, int fileType, String oldVersion) {
		super(0, 0x7041, 0, 78);
		this.clientId = clientId;
		this.fileType = fileType;
		this.oldVersion = oldVersion;
	}

	public final String getClientId() {
		return clientId;
	}

	public final int getFileType() {
		return fileType;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getOldVersion() {
		return oldVersion;
	}
}
