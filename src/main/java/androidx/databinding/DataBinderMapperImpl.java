/*
 * Merges the app module's generated binding mapper into the mapper that all binding lookups go
 * through; it is the only mapper added here.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name; normally generated. addMapper also takes
 * in the app mapper's dependencies (the core mapper and the base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gb.android.DataBinderMapperImpl());
  }
}
