/*
 * Binds one row_sites item: a ConstraintLayout root with two AppCompat buttons, an AutofitTextView
 * label and an AppCompatEditText. inflate creates the row and passes it to bind. bind resolves
 * buttonFront, buttonback, labelSite and name in that order and stops at the first missing one.
 * The root is never looked up, only cast when the holder is built.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsatec.injectionplanning.R;

import me.grantland.widget.AutofitTextView;

public final class RowSitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonFront;

  @NonNull
  public final AppCompatButton buttonback;

  @NonNull
  public final AutofitTextView labelSite;

  @NonNull
  public final AppCompatEditText name;

  private RowSitesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonFront,
      @NonNull AppCompatButton buttonback, @NonNull AutofitTextView labelSite,
      @NonNull AppCompatEditText name) {
    this.rootView = rootView;
    this.buttonFront = buttonFront;
    this.buttonback = buttonback;
    this.labelSite = labelSite;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching keeps the row's own layout params from the parent, and
    // bind receives the row root instead of the parent. When attachToParent is true, parent has to
    // be non-null.
    View root = inflater.inflate(R.layout.row_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSitesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below the root, so these ids must belong to children, not to
      // the row root itself.
      id = R.id.buttonFront;
      AppCompatButton buttonFront = ViewBindings.findChildViewById(rootView, id);
      if (buttonFront == null) {
        break missingId;
      }

      id = R.id.buttonback;
      AppCompatButton buttonback = ViewBindings.findChildViewById(rootView, id);
      if (buttonback == null) {
        break missingId;
      }

      // For example, if labelSite and name are both missing, the two button lookups succeed. The
      // label lookup then breaks with id equal to R.id.labelSite, so only that name appears in the
      // exception.
      id = R.id.labelSite;
      AutofitTextView labelSite = ViewBindings.findChildViewById(rootView, id);
      if (labelSite == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast comes only after all four children are found. A missing child is therefore
      // reported before a root that is not a ConstraintLayout raises ClassCastException.
      return new RowSitesBinding((ConstraintLayout) rootView, buttonFront, buttonback, labelSite,
          name);
    }
    // Turns the id held at the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
