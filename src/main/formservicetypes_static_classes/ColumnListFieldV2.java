package com.oracle.e1.formservicetypes;

/**
 * A grid column's information, for a column that offers a list of values (Version 2 output).
 */
public class ColumnListFieldV2 extends ColumnV2 {
}
