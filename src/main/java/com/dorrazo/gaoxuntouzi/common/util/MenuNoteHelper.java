/*
 * Keeps the set of notes already read as kind-plus-id keys in NOTE_VERSION, loaded from and saved
 * to the "menuNote" preferences. init must run first: it loads earlier reads and attaches the
 * preferences. Before init, record still adds keys in memory but saves nothing. showNote and
 * hasNote only look keys up, so a dot stays visible until record adds its key.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * The "new feature" dots: a note shows until it is recorded as read; read notes are kept in
 * preferences. NOTE_KEY_FIRST is the menu button, NOTE_KEY_SECOND the items of the menu.
 */
public final class MenuNoteHelper {
    public static final String NOTE_KEY_FIRST = "menu";
    public static final String NOTE_KEY_SECOND = "menuItem";
    public static final String menuNoteType = "chartSkip";
    public static final String chartQuoteType = "chartQuote";
    public static final String condiTouchType = "condiTouch";
    public static final String KIND_NORMAL = "setting";
    public static final String KIND_CONTENT = "content";
    public static final String KIND_PROMPT = "prompt";
    /** Keys (kind + id) of the notes read. */
    public static final Set<String> NOTE_VERSION = new HashSet<String>();
    public static boolean enabled;
    private static SharedPreferences prefs;

    /**
     * Adds to the set instead of replacing it, so keys recorded before init stay in memory and are
     * saved together with the next new key.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("menuNote", Context.MODE_PRIVATE);
        NOTE_VERSION.addAll(prefs.getStringSet("read", new HashSet<String>()));
        enabled = true;
    }

    public static void record(NoteInfo note) {
        add(note.getNoteVersion());
    }

    public static void record(String kind, String id) {
        add(kind + id);
    }

    /**
     * Set.add is false for a key already present, so a repeated record writes nothing. The stored
     * value is a copy, not the live set that later adds change, and commit writes before
     * returning.
     */
    private static void add(String key) {
        if (NOTE_VERSION.add(key) && prefs != null) {
            prefs.edit().putStringSet("read", new HashSet<String>(NOTE_VERSION)).commit();
        }
    }

    public static boolean isNoteRead(Set<String> read, String key) {
        return read.contains(key);
    }

    /** Whether the menu of this kind was opened (id "1"). */
    public static boolean hasNote(String kind) {
        return hasNote(kind, new String[] { "1" });
    }

    /** Whether one of these notes of this kind was read. */
    public static boolean hasNote(String kind, String[] ids) {
        for (String id : ids) {
            if (NOTE_VERSION.contains(kind + id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, showNote("setting", "2", dot) hides the dot once "setting2" has been recorded,
     * and shows it otherwise.
     */
    public static void showNote(String kind, String id, View dot) {
        dot.setVisibility(NOTE_VERSION.contains(kind + id) ? View.GONE : View.VISIBLE);
    }
}
