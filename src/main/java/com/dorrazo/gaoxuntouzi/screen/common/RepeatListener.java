/*
 * Callback run on each repeat tick of a held RepeatImageView.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public interface RepeatListener {
    void onRepeat();
}
