/*
 * Binds the layout_body_back layout: a ConstraintLayout root, an ImageView and a RelativeLayout.
 * inflate builds the tree and hands it to bind. bind checks the image view first and the relative
 * layout second, then wraps them in an immutable holder whose root and mainLayout are the same
 * object.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsatec.injectionplanning.R;

public final class LayoutBodyBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivimageBody;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout silhouetteLayout;

  /**
   * rootView and mainLayout receive the same instance from bind.
   */
  private LayoutBodyBackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivimageBody,
      @NonNull ConstraintLayout mainLayout, @NonNull RelativeLayout silhouetteLayout) {
    this.rootView = rootView;
    this.ivimageBody = ivimageBody;
    this.mainLayout = mainLayout;
    this.silhouetteLayout = silhouetteLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBodyBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBodyBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps layout params from the parent while
    // handing the inflated root, not the parent, to bind.
    View root = inflater.inflate(R.layout.layout_body_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBodyBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivimage_body;
      ImageView ivimageBody = ViewBindings.findChildViewById(rootView, id);
      if (ivimageBody == null) {
        break missingId;
      }

      // The root is not searched for by id. It is only cast, and the cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.silhouette_layout;
      RelativeLayout silhouetteLayout = ViewBindings.findChildViewById(rootView, id);
      if (silhouetteLayout == null) {
        break missingId;
      }

      return new LayoutBodyBackBinding((ConstraintLayout) rootView, ivimageBody, mainLayout,
          silhouetteLayout);
    }
    // Only the failed lookup's id reaches here. getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
