/*
 * Sizes the body from the id count at construction. Three ids give 8 + 20 * 3 = 68 bytes, and a
 * null array throws.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** News titles by id: frame 0x7019, 20 bytes per id. */
public class MobileNewsTitlesReqBean extends BaseReqBean {
	private final String[] newsIds;

	public MobileNewsTitlesReqBean(int sequence, String[] newsIds) {
		super(sequence, 0x7019, 0, 8 + 20 * newsIds.length);
		this.newsIds = newsIds;
	}

	public final String[] getNewsIds() {
		return newsIds;
	}
}
