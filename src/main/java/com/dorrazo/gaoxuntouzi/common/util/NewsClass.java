/*
 * Builds a two-level tree of news classes. A top class collects secondaries through addSecondary,
 * getKeys lists their codes, and refreshAttentions turns them into NewsAttentionItem entries whose
 * attended flags hasNotice checks. findMatch reads nexus as a comma-separated list. resolved is a
 * one-way flag set by resolve, and setField only stores key/value pairs.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A news classification (or tab class) with its secondary classes; the secondaries are the
 * items a user can subscribe to.
 */
public final class NewsClass {
    private final String code;
    private final String name;
    private final String nexus;
    private final List<NewsClass> secondaries = new ArrayList<NewsClass>();
    private final Map<String, String> fields = new HashMap<String, String>();
    private boolean resolved;
    public List<NewsAttentionItem> attentionItems;

    public NewsClass(String code, String name, String nexus, String extra) {
        this.code = code;
        this.name = name;
        this.nexus = nexus;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Code and name joined by a comma; for example, code "12" and name "X" give "12,X".
     */
    public String getCodeEntry() {
        return code + "," + name;
    }

    public void addSecondary(NewsClass secondary) {
        secondaries.add(secondary);
    }

    /** Codes of the secondaries. */
    public String[] getKeys() {
        String[] keys = new String[secondaries.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = secondaries.get(i).code;
        }
        return keys;
    }

    /** The first of keys that this class is related to (its nexus list), or null. */
    public String findMatch(String[] keys) {
        for (String key : keys) {
            // Wrapping both sides in commas matches whole entries only. With nexus "3,15", key "5"
            // fails because ",3,15," lacks ",5,", while key "15" matches. Keys are tried in array
            // order and the first hit is returned.
            if (("," + nexus + ",").contains("," + key + ",")) {
                return key;
            }
        }
        return null;
    }

    public void setField(String key, String value) {
        fields.put(key, value);
    }

    public boolean isResolved() {
        return resolved;
    }

    public void resolve() {
        resolved = true;
    }

    /** Rebuilds the subscribable items from the secondaries, all unattended. */
    public void refreshAttentions() {
        // A new list on every call, so attended flags set earlier are lost and hasNotice is false
        // until one is set again.
        attentionItems = new ArrayList<NewsAttentionItem>();
        for (NewsClass s : secondaries) {
            attentionItems.add(new NewsAttentionItem(code, s.code, s.name));
        }
    }

    /**
     * Also false when refreshAttentions has never run and the list is still null.
     */
    public boolean hasNotice() {
        if (attentionItems != null) {
            for (NewsAttentionItem item : attentionItems) {
                if (item.attended) {
                    return true;
                }
            }
        }
        return false;
    }
}
