package com.oracle.e1.formservicetypes;

/**
 * Base of the generated _GridRow classes (JSON output).
 */
public class GridRow {
}
