package com.oracle.e1.formservicetypes;

import java.util.ArrayList;

import oracle.adfmf.java.beans.ProviderChangeSupport;

/**
 * Base of the generated _GridData classes (mobile output): the rows, and the support that tells
 * the mobile framework when they change.
 */
public class GridDataMobile {
    protected ArrayList rowset = new ArrayList();
    protected transient ProviderChangeSupport providerChangeSupport = new ProviderChangeSupport(this);
}
