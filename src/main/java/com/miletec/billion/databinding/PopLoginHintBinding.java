package com.miletec.billion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miletec.billion.R;
import com.miletec.billion.views.view.shapeview.ShapeConstraintLayout;
import com.miletec.billion.views.view.textview.UiTextView;

import codec.StringDecoder;

public final class PopLoginHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiTextView textFirst;

  @NonNull
  public final UiTextView textSecond;

  @NonNull
  public final UiTextView textThird;

  private PopLoginHintBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeConstraintLayout bg,
      @NonNull UiTextView textFirst, @NonNull UiTextView textSecond, @NonNull UiTextView textThird,
      @NonNull UiTextView tvTitle) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoginHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = 2131362099;
      ShapeConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = 2131364253;
      UiTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364263;
      UiTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131364308;
      UiTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.tv_title;
      UiTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopLoginHintBinding((ConstraintLayout) rootView, bg, textFirst, textSecond,
          textThird, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
