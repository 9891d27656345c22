/*
 * Holds the two heads that every bean carries. subFrameHead stays null for frames built or read
 * without a sub-frame head, so code reading it must check for null first.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean;

/**
 * Common part of the request and response beans: the frame head and, for the frames that carry
 * one, the sub-frame head. The fields are public because the Parcel creators of other packages
 * fill them.
 */
public class BaseBean {
	public FrameHead frameHead;
	public SubFrameHead subFrameHead;

	public final FrameHead getFrameHead() {
		return frameHead;
	}

	public final void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}

	public final SubFrameHead getSubFrameHead() {
		return subFrameHead;
	}

	public final void setSubFrameHead(SubFrameHead subFrameHead) {
		this.subFrameHead = subFrameHead;
	}
}
