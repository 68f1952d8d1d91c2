package com.oracle.e1.formservicetypes;

/**
 * Base of the generated form classes (JSON output).
 */
public class Form {
}
