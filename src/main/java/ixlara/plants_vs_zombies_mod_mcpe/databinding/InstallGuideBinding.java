/*
 * Gives typed handles to the install_guide layout's root ConstraintLayout and to its adView,
 * toolbar and webView children. Both inflate overloads build the view tree from the layout and
 * pass its root to bind. bind looks up each child by id in a fixed order. It either returns a
 * binding that holds all three children or throws with the first id it could not find. The fields
 * are final, so a binding keeps pointing at the views it was built with.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.install_guide.
 */
public final class InstallGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  private InstallGuideBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adView, @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adView = adView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's own layout_* attributes unapplied; whatever
    // container later adds getRoot() supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type. Attaching is
    // done by hand because inflate(..., true) would return the parent, while bind needs the
    // inflated root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.install_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.adView;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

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

      return new InstallGuideBinding((ConstraintLayout) rootView, adView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
