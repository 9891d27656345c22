/*
 * Compares two rows by a field chosen from the type of a sample object passed in as source. The
 * order is ascending when order is 1 and descending for any other value. Three bean types compare
 * string fields as integers, NewsItem compares titles, and MobileNewsCaptionBean compares getSort
 * values. A String source names a map key whose values are compared as text, and any other source
 * makes every pair equal.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.common.util.NewsItem;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    private Object source = null;
    private int order = 1;

    public SortComparator(final Object source, final int order) {
        super();
        this.source = source;
        this.order = order;
    }

    /**
     * Colons are removed and spaces trimmed before parsing. So "09:30" and "10:05" become 930 and
     * 1005, and ascending order returns -1.
     */
    private int compareNumericStrings(String a, String b) {
        int rvalue = 0;
        // A null on either side, or text that is not an integer, counts as equal and gives 0.
        if ((a != null) && (b != null)) {
            try {

                int numericA = Integer.parseInt(a.replace(":", "").trim());
                int numericB = Integer.parseInt(b.replace(":", "").trim());
                if (1 == this.order) {
                    if (numericA < numericB) {
                        rvalue = -1;
                    } else if (numericA > numericB) {
                        rvalue = 1;
                    } else {
                        rvalue = 0;
                    }
                } else {
                    if (numericA < numericB) {
                        rvalue = 1;
                    } else if (numericA > numericB) {
                        rvalue = -1;
                    } else {
                        rvalue = 0;
                    }
                }
            } catch (NumberFormatException e) {
                rvalue = 0;
            }
        }
        return rvalue;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int rvalue = 0;
        // o1 and o2 must both be of the same type as source, because each branch casts them to it.
        if (this.source instanceof OrderResTBean) {
            rvalue = this.compareNumericStrings(((OrderResTBean) o1).getErrorCode(), ((OrderResTBean) o2).getErrorCode());
        } else if (this.source instanceof TraderResTBean) {
            rvalue = this.compareNumericStrings(((TraderResTBean) o1).getCategory(), ((TraderResTBean) o2).getCategory());
        } else if (this.source instanceof QueryTransferRecordResTBean) {
            rvalue = this.compareNumericStrings(((QueryTransferRecordResTBean) o1).getPayee(), ((QueryTransferRecordResTBean) o2).getPayee());
        } else if (this.source instanceof NewsItem) {
            String title1 = ((NewsItem) o1).title;
            String title2 = ((NewsItem) o2).title;
            if (1 == this.order) {
                rvalue = title1.compareTo(title2);
            } else {

                // Negating the comparison reverses the order for any order value other than 1.
                rvalue = -title1.compareTo(title2);
            }
        } else if (this.source instanceof MobileNewsCaptionBean) {
            int numericA = ((MobileNewsCaptionBean) o1).getSort();
            // A plain three-way int comparison of getSort values, in the same form as
            // compareNumericStrings.
            int numericB = ((MobileNewsCaptionBean) o2).getSort();
            if (1 == this.order) {
                if (numericA < numericB) {
                    rvalue = -1;
                } else if (numericA > numericB) {
                    rvalue = 1;
                } else {
                    rvalue = 0;
                }
            } else {
                if (numericA < numericB) {
                    rvalue = 1;
                } else if (numericA > numericB) {
                    rvalue = -1;
                } else {
                    rvalue = 0;
                }
            }
        } else if (this.source instanceof String) {
            // Rows of the condition order lists: the value under the field named by source.
            rvalue = String.valueOf(((Map) o1).get(this.source)).compareTo(String.valueOf(((Map) o2).get(this.source)));
            // Values are turned into text with String.valueOf, so a missing or null value compares
            // as the text "null". Any order other than 1 flips the sign.
            if (1 != this.order) {
                rvalue = -rvalue;
            }
        }
        return rvalue;
    }
}
