/*
 * Maps section indexes to flat list positions and back, using the item count of each section. The
 * constructor turns the counts into start offsets once, and both lookups read those offsets.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.widget.SectionIndexer;

import java.util.Arrays;

public final class AlphabetIndexer implements SectionIndexer {
    private String[] sections = null;
    private int[] positions = null;
    private int total;

    public AlphabetIndexer(final String[] sections, final int[] counts) {
        super();
        this.sections = null;
        this.positions = null;
        if ((sections == null) || (counts == null)) {
            throw new NullPointerException();
        }
        // Each section needs exactly one count, or the start offsets would not line up with the
        // names.
        if (sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        this.sections = sections;
        this.positions = new int[counts.length];
        int location = 0;
        for (int i = 0; i < counts.length; i++) {
            // Cleans the caller's array in place: null names become empty strings and other names
            // are trimmed, so getSections returns the cleaned array.
            if (null == this.sections[i]) {
                this.sections[i] = "";
            } else {
                this.sections[i] = this.sections[i].trim();
            }
            // Each start is the running sum of the earlier counts: counts {2,1,3} give starts
            // {0,2,3} and a total of 6.
            this.positions[i] = location;
            location += counts[i];
        }
        this.total = location;
    }

    @Override
    public final int getPositionForSection(final int section) {
        if ((section < 0) || (section >= this.sections.length)) {
            return -1;
        }
        return this.positions[section];
    }

    @Override
    public final int getSectionForPosition(final int pos) {
        if ((pos < 0) || (pos >= this.total)) {
            return -1;
        }
        int result = Arrays.binarySearch(this.positions, pos);
        // When the position is not a start, binarySearch returns -(insertionPoint)-1, so -result-2
        // is the section before it: pos 4 in {0,2,3} gives -4, then 2.
        return result < 0 ? -result - 2 : result;
    }

    @Override
    public final Object[] getSections() {
        return this.sections;
    }
}
