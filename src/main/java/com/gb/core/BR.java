/*
 * Constants only; each id is the key a binding variable is set by.
 */
package com.gb.core;

/**
 * Binding variable ids, as the data-binding compiler generates them. The values match the names
 * the two DataBinderMapperImpl classes return from convertBrIdToString.
 */
public class BR {
  public static final int _all = 0;

  public static final int mytitle = 1;
}
