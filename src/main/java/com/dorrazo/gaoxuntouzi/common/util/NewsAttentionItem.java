/*
 * Holds one subscribable entry built by NewsClass.refreshAttentions: key is the parent class code,
 * id and name come from a secondary, and attended starts false.
 */
package com.dorrazo.gaoxuntouzi.common.util;

/**
 * A subscribable news item: the class key it belongs to, its id and name, and whether it is
 * subscribed.
 */
public final class NewsAttentionItem {
    public final String key;
    public final String name;
    private final String id;
    public boolean attended;

    public NewsAttentionItem(String key, String id, String name) {
        this.key = key;
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
