/*
 * Callback for an action on an expandable list item, given a buttons value, a tag and a position.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public interface ExpandActionListener {
    public void onExpandAction(ListExpandItem listExpandItem, int buttons, String tag, int position);
}
