/*
 * Binds the share layout's views: inflate builds the tree from R.layout.layout_share and
 * optionally adds it to a parent, then bind looks up five required children by id and wraps the
 * root and four of them in a new instance. Lookup is all or nothing, so a layout lacking any of
 * the five ids fails with a NullPointerException naming that id, never a partly filled binding.
 */
package com.miletec.billion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.view.RadiusImageView;
import com.miletec.billion.R;
import com.miletec.billion.views.view.textview.UiTextView;

import codec.StringDecoder;

public final class LayoutShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadiusImageView radiusImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final UiTextView textFirst;

  @NonNull
  public final UiTextView tvShareName;

  private LayoutShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusImageView radiusImage, @NonNull ImageView imageView,
      @NonNull UiTextView textFirst, @NonNull UiTextView tvShareName, @NonNull UiTextView tvShareTip) {
    this.rootView = rootView;
    this.radiusImage = radiusImage;
    this.imageView = imageView;
    this.textFirst = textFirst;
    this.tvShareName = tvShareName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than parent, while parent
    // still supplies layout params; if parent were returned, bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.layout_share, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are absent the error names the
      // earliest one in this sequence.
      id = R.id.radius_image;
      RadiusImageView radiusImage = ViewBindings.findChildViewById(rootView, id);
      if (radiusImage == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_first;
      UiTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.tv_share_name;
      UiTextView tvShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareName == null) {
        break missingId;
      }

      id = R.id.tv_share_tip;
      UiTextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTip == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // after every child was found.
      return new LayoutShareBinding((ConstraintLayout) rootView, radiusImage, imageView, textFirst,
          tvShareName, tvShareTip);
    }
    // getResourceName gives the full package:type/entry name, so a layout without text_first
    // yields a message ending in id/text_first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
