/*
 * Binds the layout_body_front layout to a holder with the same three views as the back-side
 * binding: ConstraintLayout root, image view and relative layout. Both bindings look up the ids
 * ivimage_body and silhouette_layout. Each bind searches only below its own root, so the two trees
 * resolve their views independently. inflate feeds the new tree to bind, which either returns the
 * holder or throws.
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

public final class LayoutBodyFrontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivimageBody;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout silhouetteLayout;

  /**
   * mainLayout and rootView refer to one view, the cast root.
   */
  private LayoutBodyFrontBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivimageBody,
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
  public static LayoutBodyFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBodyFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but not attached, so bind works on
    // the new root. Attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_body_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBodyFrontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivimage_body;
      ImageView ivimageBody = ViewBindings.findChildViewById(rootView, id);
      if (ivimageBody == null) {
        break missingId;
      }

      // The cast follows the image lookup, so a missing ivimage_body is reported before any root
      // type mismatch.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.silhouette_layout;
      RelativeLayout silhouetteLayout = ViewBindings.findChildViewById(rootView, id);
      if (silhouetteLayout == null) {
        break missingId;
      }

      return new LayoutBodyFrontBinding((ConstraintLayout) rootView, ivimageBody, mainLayout,
          silhouetteLayout);
    }
    // Builds the exception text from the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
