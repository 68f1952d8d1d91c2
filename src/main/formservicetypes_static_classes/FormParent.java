package com.oracle.e1.formservicetypes;

/**
 * Base of the generated _FormParent classes, which hold the form answer.
 */
public class FormParent {
}
