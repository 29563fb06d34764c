/*
 * Binds the first popup layout from an already inflated view: callers inflate it themselves and
 * pass its root to bind, which demands six children by id, namely scroll_view, text_first,
 * text_second, text_view, text_third and view_divider, and returns a binding holding the root and
 * textView. Any absent id ends binding with a NullPointerException naming it.
 */
package com.miletec.billion.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miletec.billion.R;
import com.miletec.billion.views.view.textview.UiTextView;

import codec.StringDecoder;

public final class PopFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiTextView textView;

  private PopFirstBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull UiTextView textFirst, @NonNull UiTextView textSecond, @NonNull UiTextView textView,
      @NonNull UiTextView textThird, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFirstBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first absent id, so if both text_second and view_divider are missing,
      // the error names text_second.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_first;
      UiTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      UiTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_view;
      UiTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_third;
      UiTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // view_divider is looked up as a plain View, so any widget type carrying that id satisfies
      // this check.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all six children were found.
      return new PopFirstBinding((ConstraintLayout) rootView, scrollView, textFirst, textSecond,
          textView, textThird, viewDivider);
    }
    // The message ends with the full package:type/entry resource name of the id that was missing
    // when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
