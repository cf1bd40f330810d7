// Stand-in for the framework's Sort (com.newland.base is not available): sorts table rows by one column.
package com.newland.base.util.sort;

import java.util.Arrays;
import java.util.Comparator;

public class Sort {
    public static final int DEF_SORTKIND_QUICKSORT = 1;

    public Sort(int iKind) {
    }

    public void sort(String[][] rows, boolean bAsc, int iCol) {
        sort(rows, bAsc, iCol, 0, rows.length - 1);
    }

    /** Sorts the rows from iFrom to iTo, both inclusive, by column iCol. */
    public void sort(String[][] rows, boolean bAsc, int iCol, int iFrom, int iTo) {
        Comparator<String[]> cmp = Comparator.comparing(r -> r[iCol] == null ? "" : r[iCol]);
        Arrays.sort(rows, iFrom, iTo + 1, bAsc ? cmp : cmp.reversed());
    }
}
