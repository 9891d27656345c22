/*
 * The body is only the 8-byte sub-frame head, so the length is 8.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Page table request: frame 0x7005, sub type 4. */
public class PageReqBean extends BaseReqBean {
	public PageReqBean(int sequence) {
		super(sequence, 0x7005, 4, 8);
	}
}
