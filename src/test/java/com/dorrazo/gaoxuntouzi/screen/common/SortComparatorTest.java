/*
 * Sorts condition-order rows, maps with the time under txtData11, with SortComparator in both
 * directions and checks which row comes first and last.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Condition order rows sort by the field named, ascending for order 1 and descending otherwise. */
public class SortComparatorTest {

	/**
	 * Builds a row that holds only the key the comparator sorts by.
	 */
	private static Map row(String addTime) {
		Map row = new HashMap();
		row.put("txtData11", addTime);
		return row;
	}

	@Test
	public void rowsSortByTheNamedFieldInBothOrders() {
		List rows = new ArrayList();
		rows.add(row("09:31:00"));
		rows.add(row("14:05:10"));
		rows.add(row("10:00:00"));
		// Order 1 sorts ascending; these zero-padded HH:mm:ss strings sort in time order, so
		// 09:31:00 comes first.
		Collections.sort(rows, new SortComparator("txtData11", 1));
		assertEquals("09:31:00", ((Map) rows.get(0)).get("txtData11"));
		// Any order other than 1 sorts descending, so 14:05:10 comes first and 09:31:00 last.
		Collections.sort(rows, new SortComparator("txtData11", 2));
		assertEquals("14:05:10", ((Map) rows.get(0)).get("txtData11"));
		assertEquals("09:31:00", ((Map) rows.get(2)).get("txtData11"));
	}
}
