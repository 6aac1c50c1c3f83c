/*
 * Binds the tutorial_view layout: a FrameLayout root holding a TabLayout, a close ImageButton and
 * the app's IntroView. inflate creates the tree and passes it to bind. bind casts the root, then
 * resolves the three children in order, returning an immutable holder or throwing a
 * NullPointerException that names the first missing id. activityMain and the private root are the
 * same FrameLayout.
 */
package com.solsatec.injectionplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.injectionplanning.IntroView.IntroView;
import com.solsatec.injectionplanning.R;

public final class TutorialViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageButton tutorialViewButtonClose;

  @NonNull
  public final IntroView tutorialViewIntroview;

  /**
   * activityMain and rootView receive the same cast root from bind.
   */
  private TutorialViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityMain,
      @NonNull TabLayout tabLayout, @NonNull ImageButton tutorialViewButtonClose,
      @NonNull IntroView tutorialViewIntroview) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.tabLayout = tabLayout;
    this.tutorialViewButtonClose = tutorialViewButtonClose;
    this.tutorialViewIntroview = tutorialViewIntroview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params and gives bind the
    // inflated root. addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast precedes every lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any child is checked.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_view_button_close;
      ImageButton tutorialViewButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewButtonClose == null) {
        break missingId;
      }

      // IntroView is looked up last. If the tab layout is also absent, the break happens at
      // tab_layout and only that id is reported.
      id = R.id.tutorial_view_introview;
      IntroView tutorialViewIntroview = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewIntroview == null) {
        break missingId;
      }

      return new TutorialViewBinding((FrameLayout) rootView, activityMain, tabLayout,
          tutorialViewButtonClose, tutorialViewIntroview);
    }
    // Turns the id left at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
