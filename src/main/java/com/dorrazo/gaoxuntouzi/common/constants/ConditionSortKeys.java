/*
 * Parallel sort-key arrays: the same index names the same tab column in both lists, except the
 * last, which is addTime in one and touchTime in the other.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Sortable columns of the pending and the triggered condition-order lists (CustomTabLayout item keys). */
public final class ConditionSortKeys {
    public static final String[] hangKeys = {"contract", "condiAdvance", "addTime"};
    public static final String[] doneKeys = {"contract", "condiAdvance", "touchTime"};
}
