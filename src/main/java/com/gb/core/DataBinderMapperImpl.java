/*
 * Resolves inflated views to typed binding objects for two title-bar layouts, and translates
 * between root-view tags, layout resource ids and bindable variable names. A layout resource id is
 * first turned into a small local index. The root view's tag is then checked against the single
 * tag paired with that layout before the matching binding class is built. Lookups for anything not
 * listed return null or 0.
 */
package com.gb.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gb.core.databinding.BindingTitleImageBindingImpl;
import com.gb.core.databinding.BindingTitleSimpleBindingImpl;
import com.teach.wypy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each known layout resource id to a local index of 1 or 2. SparseIntArray.get yields 0 for
   * an id it does not hold, so 0 is kept free to mean "not one of these layouts".
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(2);

  static {
    layoutIndexes.put(R.layout.binding_title_image, 1);
    layoutIndexes.put(R.layout.binding_title_simple, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Also consults the base-adapter mapper from the data binding library, so its layouts and
    // names are resolved alongside these two.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // An unknown layout id gives 0 here, and the method returns null without reading the view's
    // tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must equal exactly the tag paired with the layout in LayoutTags. For example, a
      // view tagged for binding_title_simple that is passed with binding_title_image's id reaches
      // case 1 and throws, instead of building a binding of the wrong shape.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/binding_title_image_0".equals(tag)) {
            return new BindingTitleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binding_title_image is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/binding_title_simple_0".equals(tag)) {
            return new BindingTitleSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binding_title_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and a tag missing from LayoutTags both give 0, meaning no known layout.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Neither layout has a case for several root views. This method therefore returns null, unless
    // a known layout's first view has no tag, which throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry.
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  private static class BrNames {
    /**
     * Index 0 is the name used for whole-object change notifications; index 1 names the title-bar
     * variable.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "mytitle");
    }
  }

  private static class LayoutTags {
    /**
     * The reverse of the tag check in getDataBinder: each expected root tag leads back to its
     * layout resource id.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);

    static {
      layoutTags.put("layout/binding_title_image_0", R.layout.binding_title_image);
      layoutTags.put("layout/binding_title_simple_0", R.layout.binding_title_simple);
    }
  }
}
