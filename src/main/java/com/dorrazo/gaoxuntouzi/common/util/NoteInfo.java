/*
 * Reduces a note to the key kind+id. For example, kind "setting" and id "3" give "setting3", the
 * same key that MenuNoteHelper.record("setting", "3") adds.
 */
package com.dorrazo.gaoxuntouzi.common.util;

/**
 * A "new feature" note, known by its kind and id (content and version are not kept).
 */
public final class NoteInfo {
    private final String key;

    public NoteInfo(String id, String kind, String content, String version) {
        key = kind + id;
    }

    /** The key recorded in MenuNoteHelper.NOTE_VERSION once the note is read. */
    public String getNoteVersion() {
        return key;
    }
}
