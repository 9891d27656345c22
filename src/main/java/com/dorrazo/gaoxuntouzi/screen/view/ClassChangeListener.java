/*
 * Receives both the class code and the title shown for it.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

/** Told the news class picked in NewsView: its code and title. */
public interface ClassChangeListener {
	void onNewsChanged(String classCode, String title);
}
