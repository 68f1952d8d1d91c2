package com.oracle.e1.formservicetypes;

/**
 * A form data field (JSON output).
 */
public class FormField extends Field {
}
