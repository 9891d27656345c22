/*
 * Adds no fields to ResBeanBox, and TLineResBeanBoxCreator reads its layout back.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcelable;

/** A list of TLineBeans. */
public class TLineResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new TLineResBeanBoxCreator();
}
