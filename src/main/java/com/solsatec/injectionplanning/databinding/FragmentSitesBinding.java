/*
 * Holds typed references to the views of the fragment_sites layout: its ConstraintLayout root, a
 * checkbox, a top LinearLayout and a RecyclerView. Both inflate overloads build the view tree from
 * the layout resource and pass it to bind. bind looks up each required child by id and either
 * builds the binding or throws. Every field is final and set once in the private constructor, so a
 * binding always points at the single tree it was built from.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsatec.injectionplanning.R;

public final class FragmentSitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxAutomaticFigureDisplay;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerviewSites;

  private FragmentSitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAutomaticFigureDisplay,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView recyclerviewSites) {
    this.rootView = rootView;
    this.checkBoxAutomaticFigureDisplay = checkBoxAutomaticFigureDisplay;
    this.constraintLayout = constraintLayout;
    this.layoutTop = layoutTop;
    this.recyclerviewSites = recyclerviewSites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent but
    // leaves attaching to the next step. This matters because an attaching inflate returns the
    // parent, and bind needs the inflated root itself. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSitesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkBoxAutomaticFigureDisplay;
      CheckBox checkBoxAutomaticFigureDisplay = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAutomaticFigureDisplay == null) {
        break missingId;
      }

      // The root doubles as the constraintLayout field. The cast comes after the checkbox lookup,
      // so a missing checkbox is reported before a wrong root type would raise ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recyclerview_sites;
      RecyclerView recyclerviewSites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSites == null) {
        break missingId;
      }

      return new FragmentSitesBinding((ConstraintLayout) rootView, checkBoxAutomaticFigureDisplay,
          constraintLayout, layoutTop, recyclerviewSites);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
