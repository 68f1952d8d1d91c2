package com.oracle.e1.formservicetypes;

/**
 * A form data field (mobile output, Version 1).
 */
public class FormFieldMobile extends Field {
}
