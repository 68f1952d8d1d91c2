package com.oracle.e1.formservicetypes;

import java.util.Date;

/**
 * A field of a grid row (Version 2 output).
 */
public class GridFieldV2 extends Field {

    public void setFieldToJavaDate(Date date) {
        setFieldToJavaDate(this, date);
    }

    public Date convertFieldToJavaDate() {
        return convertFieldToJavaDate(this);
    }
}
