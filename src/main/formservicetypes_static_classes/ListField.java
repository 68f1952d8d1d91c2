package com.oracle.e1.formservicetypes;

/**
 * A form data field that offers a list of values.
 */
public class ListField extends Field {
}
