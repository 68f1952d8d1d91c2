package com.oracle.e1.formservicetypes;

/**
 * Base of the generated _GridData classes (JSON output).
 */
public class GridData {
}
