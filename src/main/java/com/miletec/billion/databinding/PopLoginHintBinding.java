/*
 * Binds the login hint popup from an inflated view: bind requires five children, the bg
 * ShapeConstraintLayout and four UiTextViews, and returns a binding exposing the user agreement,
 * agree and privacy text views alongside the root. If any id is absent, bind throws a
 * NullPointerException ending with that id's full resource name rather than returning.
 */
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
  public final UiTextView tvUserAgreement;

  @NonNull
  public final UiTextView tvAgree;

  @NonNull
  public final UiTextView tvPrivacy;

  private PopLoginHintBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeConstraintLayout bg,
      @NonNull UiTextView tvUserAgreement, @NonNull UiTextView tvAgree, @NonNull UiTextView tvPrivacy,
      @NonNull UiTextView tvTitle) {
    this.rootView = rootView;
    this.tvUserAgreement = tvUserAgreement;
    this.tvAgree = tvAgree;
    this.tvPrivacy = tvPrivacy;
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
      // bg is looked up first, so a layout lacking it fails before any text view is checked.
      id = R.id.bg;
      // The generic lookup casts to the declared variable type, so a view with this id but another
      // class throws ClassCastException here instead of reaching the null check.
      ShapeConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      UiTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      UiTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      UiTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // tv_title is still required: without it bind throws even when the three exposed text views
      // all exist.
      id = R.id.tv_title;
      UiTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every child was found.
      return new PopLoginHintBinding((ConstraintLayout) rootView, bg, tvUserAgreement, tvAgree,
          tvPrivacy, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
