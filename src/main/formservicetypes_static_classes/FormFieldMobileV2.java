package com.oracle.e1.formservicetypes;

/**
 * A form data field (mobile output, Version 2).
 */
public class FormFieldMobileV2 extends Field {
}
