/*
 * Reuses ResBeanBox's parcel layout unchanged, and PageResBeanBoxCreator reads it back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcelable;

/** A list of PageBeans. */
public class PageResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new PageResBeanBoxCreator();
}
