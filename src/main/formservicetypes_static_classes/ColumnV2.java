package com.oracle.e1.formservicetypes;

/**
 * A grid column's information (Version 2 output).
 */
public class ColumnV2 {
}
