/*
 * Pairs a toolbar label with the list index it targets.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.model;

/** An entry of the quote page's pin toolbar: its name and the list position it jumps to. */
public interface PinnableItem {
	String getName();

	int getPosition();
}
