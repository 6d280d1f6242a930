/*
 * Holds final references to the course tab's three text entries, new-word, read-text and service,
 * filled once by a subclass through the constructor.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the course tab: three entries, no variables.
 */
public abstract class FragmentCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView newWordEntry;

  @NonNull
  public final TextView readTextEntry;

  @NonNull
  public final TextView serviceEntry;

  protected FragmentCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newWordEntry, TextView readTextEntry, TextView serviceEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newWordEntry = newWordEntry;
    this.readTextEntry = readTextEntry;
    this.serviceEntry = serviceEntry;
  }
}
