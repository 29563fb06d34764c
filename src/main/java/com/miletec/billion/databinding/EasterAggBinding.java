/*
 * Exposes a ScrollView root to view-binding callers; getRoot returns the rootView field as it
 * stands, nothing more.
 */
package com.miletec.billion.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EasterAggBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
