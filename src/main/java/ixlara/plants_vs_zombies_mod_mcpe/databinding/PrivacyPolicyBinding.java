/*
 * Gives the privacy policy screen typed access to its layout: a ConstraintLayout root with an app
 * bar and toolbar, a WebView, and accept and decline buttons alongside a Barrier. Inflating passes
 * the tree to bind, which finds each child by id, casts the root and calls the private
 * constructor. The root ends up in two fields, both the same object: the private rootView_ that
 * getRoot returns, and the public rootView.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class PrivacyPolicyBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Bound like the other children even though a Barrier draws nothing, so a layout without it
   * makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton declineBtn;

  /**
   * Not a child: filled with the root that bind was given, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  private PrivacyPolicyBinding(@NonNull ConstraintLayout rootView_,
      @NonNull MaterialButton acceptBtn, @NonNull AppBarLayout appbarLayout,
      @NonNull Barrier barrier, @NonNull MaterialButton declineBtn,
      @NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.acceptBtn = acceptBtn;
    this.appbarLayout = appbarLayout;
    this.barrier = barrier;
    this.declineBtn = declineBtn;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; attaching is done below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.acceptBtn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.declineBtn;
      MaterialButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      // The cast runs after the four lookups above succeed; a root of another type throws
      // ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Argument order matters: the first, cast root fills rootView_, and the local rootView_ in
      // sixth place fills the public rootView, so both hold the same view.
      return new PrivacyPolicyBinding((ConstraintLayout) rootView, acceptBtn, appbarLayout, barrier,
          declineBtn, rootView_, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
