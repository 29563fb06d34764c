/*
 * Maps data-binding layout ids and binding-variable ids for this module, and lists the
 * base-adapters mapper as its one dependency. The internal layout table is created empty and never
 * filled here, so every lookup in both getDataBinder overloads yields 0 and both return null.
 * getLayoutId likewise searches an empty tag map and returns 0. Binding-id names come from a
 * lazily loaded holder whose only entry is id 0.
 */
package com.miletec.billion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import codec.StringDecoder;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray INTERNAL_LAYOUT_TO_LAYOUT_ID = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdHolder.brIdNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag check runs only for layouts registered with a positive value; an untagged view then
    // raises an exception, otherwise the method falls through to null.
    if(INTERNAL_LAYOUT_TO_LAYOUT_ID.get(layoutId) > 0) {
      if((view.getTag()) == null) {
        throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays skip the check, and only the first view's tag is examined.
    if(views != null) {
      if(views.length != 0) {
        if(INTERNAL_LAYOUT_TO_LAYOUT_ID.get(layoutId) > 0) {
          if((views[0].getTag()) == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // Unknown tags give 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The nested holder classes build their tables only on first use, through the JVM's lazy class
   * initialization.
   */
  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<>(1);
    static {
      brIdNames.put(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
