/*
 * Binds one row_tracking item: a ConstraintLayout root with ten required children, namely two
 * LinearLayout groups plus a third LinearLayout, three ImageButtons, an AppCompatButton, two
 * AutofitTextView labels and an AppCompatEditText. inflate builds the row from the resource and
 * hands it to bind. bind resolves the ten ids one after another in the order of the fields, and a
 * single miss aborts the whole binding with a NullPointerException naming that id. The resulting
 * holder is immutable and keeps the root private behind getRoot.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsatec.injectionplanning.R;

import me.grantland.widget.AutofitTextView;

public final class RowTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final ImageButton buttonBar;

  @NonNull
  public final ImageButton buttonBar2;

  @NonNull
  public final AppCompatButton buttonSide;

  @NonNull
  public final ImageButton buttonSyringe;

  @NonNull
  public final AutofitTextView labelInjectionAge;

  @NonNull
  public final AutofitTextView labelSite;

  @NonNull
  public final LinearLayout layoutName;

  /**
   * This field is bound to R.id.layout_top, a different id from the R.id.layoutTop that the
   * fragment layouts use.
   */
  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final AppCompatEditText name;

  /**
   * All eleven views are passed in from bind, already checked to be non-null. The constructor only
   * stores them.
   */
  private RowTrackingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout barLayout,
      @NonNull ImageButton buttonBar, @NonNull ImageButton buttonBar2,
      @NonNull AppCompatButton buttonSide, @NonNull ImageButton buttonSyringe,
      @NonNull AutofitTextView labelInjectionAge, @NonNull AutofitTextView labelSite,
      @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutTop,
      @NonNull AppCompatEditText name) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.buttonBar = buttonBar;
    this.buttonBar2 = buttonBar2;
    this.buttonSide = buttonSide;
    this.buttonSyringe = buttonSyringe;
    this.labelInjectionAge = labelInjectionAge;
    this.labelSite = labelSite;
    this.layoutName = layoutName;
    this.layoutTop = layoutTop;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the row while attaching waits for addView. That way
    // bind always gets the row root rather than the parent. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrackingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so a break always leaves id naming the view just
      // tried. Views resolved earlier in the block are discarded.
      id = R.id.barLayout;
      LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      ImageButton buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.buttonBar2;
      ImageButton buttonBar2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar2 == null) {
        break missingId;
      }

      id = R.id.buttonSide;
      AppCompatButton buttonSide = ViewBindings.findChildViewById(rootView, id);
      if (buttonSide == null) {
        break missingId;
      }

      id = R.id.buttonSyringe;
      ImageButton buttonSyringe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyringe == null) {
        break missingId;
      }

      id = R.id.labelInjectionAge;
      AutofitTextView labelInjectionAge = ViewBindings.findChildViewById(rootView, id);
      if (labelInjectionAge == null) {
        break missingId;
      }

      id = R.id.labelSite;
      AutofitTextView labelSite = ViewBindings.findChildViewById(rootView, id);
      if (labelSite == null) {
        break missingId;
      }

      // For example, if only layout_name is missing, the first seven lookups succeed. The eighth
      // breaks with id equal to R.id.layout_name, and the exception message ends with that
      // resource's name.
      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root of another type
      // surfaces as ClassCastException only once all ten children exist.
      return new RowTrackingBinding((ConstraintLayout) rootView, barLayout, buttonBar, buttonBar2,
          buttonSide, buttonSyringe, labelInjectionAge, labelSite, layoutName, layoutTop, name);
    }
    // Reached only via a break. The resource name makes the failing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
