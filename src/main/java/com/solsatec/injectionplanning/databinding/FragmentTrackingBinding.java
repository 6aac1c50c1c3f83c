/*
 * Binds the fragment_tracking layout: a ConstraintLayout root holding a top LinearLayout, a
 * RecyclerView and an info TextView. inflate creates the tree from the resource and delegates to
 * bind. bind resolves the three children in a fixed order and builds an immutable holder, or
 * throws a NullPointerException naming the first id it could not resolve.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsatec.injectionplanning.R;

public final class FragmentTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerviewTracking;

  @NonNull
  public final TextView textInfo;

  private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView recyclerviewTracking, @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.layoutTop = layoutTop;
    this.recyclerviewTracking = recyclerviewTracking;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, while attaching waits for the addView below. That
    // way bind receives the inflated root rather than the parent. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a layout whose root is not a ConstraintLayout fails
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recyclerview_tracking;
      RecyclerView recyclerviewTracking = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTracking == null) {
        break missingId;
      }

      // The info text is checked last. If both recyclerview_tracking and textInfo are absent, id
      // still holds R.id.recyclerview_tracking at the break, so the message names that view only.
      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      return new FragmentTrackingBinding((ConstraintLayout) rootView, constraintLayout, layoutTop,
          recyclerviewTracking, textInfo);
    }
    // Converts the id left at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
