/*
 * Holds a named group of CompanyInfo entries and accepts only entries whose group mark equals its
 * own mark.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

import java.util.ArrayList;
import java.util.List;

public final class ContractGroup
{

    public ContractGroup(String name, String mark)
    {
        this.name = name;
        this.mark = mark;
        // The group starts empty, and entries arrive through addItem.
        items = new ArrayList();
    }

    public final List getItems()
    {
        // Returns the live list, so anything added through it skips the mark check.
        return items;
    }

    // Only items whose group mark matches this group are added.
    public final void addItem(CompanyInfo info)
    {
        // Both info and its group mark must be non-null, or this line throws.
        if(items != null && info.getGroupMark().equals(mark))
            items.add(info);
    }

    public final String getName()
    {
        return name;
    }

    public final String getMark()
    {
        return mark;
    }

    @Override
    public final String toString()
    {
        return name;
    }

    private String name;
    private String mark;
    private List items;
}
