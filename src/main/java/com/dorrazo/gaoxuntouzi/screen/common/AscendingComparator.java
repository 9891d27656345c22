/*
 * Raw comparator using String.compareTo, so the order goes by UTF-16 code unit and "B" sorts
 * before "a"; items that are not Strings fail the cast.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import java.util.Comparator;

/**
 * Orders strings ascending.
 */
final class AscendingComparator implements Comparator {

	@Override
	public final int compare(Object a, Object b) {
		return ((String) a).compareTo((String) b);
	}
}
