package com.oracle.e1.formservicetypes;

/**
 * Base of the generated form classes (mobile output).
 */
public class FormMobile {
}
