/*
 * Pairs a news id with its content, both set only through the constructor here. It implements
 * Serializable so that Java object streams can write it.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import java.io.Serializable;

/** A cached news item: its id and content. */
public class NewsItemBean implements Serializable {
	String newsId;
	String content;

	public NewsItemBean(String newsId, String content) {
		this.newsId = newsId;
		this.content = content;
	}

	public final String getNewsId() {
		return newsId;
	}

	public final String getContent() {
		return content;
	}
}
