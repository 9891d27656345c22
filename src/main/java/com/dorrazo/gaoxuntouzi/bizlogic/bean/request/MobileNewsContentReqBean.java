/*
 * Holds one news id. The body length is fixed at 28 bytes whatever the id's length.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Content of one news item: frame 0x7016. */
public class MobileNewsContentReqBean extends BaseReqBean {
	private final String newsId;

	public MobileNewsContentReqBean(int sequence, String newsId) {
		super(sequence, 0x7016, 0, 28);
		this.newsId = newsId;
	}

	public final String getNewsId() {
		return newsId;
	}
}
