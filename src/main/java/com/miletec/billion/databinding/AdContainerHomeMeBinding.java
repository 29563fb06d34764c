/*
 * Binding whose root is a NativeAdContainer widget; getRoot returns the rootView field as it
 * stands and holds no child views.
 */
package com.miletec.billion.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class AdContainerHomeMeBinding implements ViewBinding {
  @NonNull
  private NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

}
