package com.oracle.e1.formservicetypes;

import java.util.Date;

/**
 * A field of a form answer: its shown value and its internal value. A date field keeps its
 * internal value as epoch milliseconds.
 */
public class Field {
    private String value;
    private Object internalValue;

    public String getValue() {
        return value;
    }

    public Object getInternalValue() {
        return internalValue;
    }

    /**
     * Sets the field to the date, or clears it for null.
     */
    public static void setFieldToJavaDate(Field field, Date date) {
        field.internalValue = date == null ? null : date.getTime();
        field.value = date == null ? null : date.toString();
    }

    /**
     * The field's date, or null when its internal value is not a number.
     */
    public static Date convertFieldToJavaDate(Field field) {
        if (field.internalValue == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(field.internalValue.toString()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
