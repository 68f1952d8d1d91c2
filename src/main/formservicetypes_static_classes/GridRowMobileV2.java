package com.oracle.e1.formservicetypes;

/**
 * Base of the generated _GridRow classes (mobile output, Version 2): the row's index and whether
 * it exists in the database.
 */
public class GridRowMobileV2 extends GridRow {
    private int rowIndex;
    private boolean MOExist;

    public int getRowIndex() {
        return rowIndex;
    }

    public boolean getMOExist() {
        return MOExist;
    }
}
