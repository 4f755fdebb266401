/*
 * Gives typed handles to the view_asset_item layout's root ConstraintLayout and five descendants:
 * installBtn, nativeRelativeLayout, the progress_circular indicator, the thumbnail image view and
 * the toolbar. Callers create a binding with an inflate overload or wrap an already inflated tree
 * with bind. Both paths end in bind's ordered lookups, which return a complete binding or throw
 * for the first id not found.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.view_asset_item.
 */
public final class ViewAssetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton installBtn;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  /**
   * Typed as SimpleDraweeView from com.facebook.drawee, so the layout must declare that class
   * under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewAssetItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton installBtn, @NonNull RelativeLayout nativeRelativeLayout, @NonNull CircularProgressIndicator progressCircular, @NonNull SimpleDraweeView thumbnail, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.installBtn = installBtn;
    this.nativeRelativeLayout = nativeRelativeLayout;
    this.progressCircular = progressCircular;
    this.thumbnail = thumbnail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_* attributes; the container that adds
    // getRoot() later decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAssetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true the root is
    // added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_asset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAssetItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.installBtn;
      MaterialButton installBtn = ViewBindings.findChildViewById(rootView, id);
      if (installBtn == null) {
        break missingId;
      }

      id = R.id.nativeRelativeLayout;
      RelativeLayout nativeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeRelativeLayout == null) {
        break missingId;
      }

      // The field progressCircular is bound from the layout id progress_circular.
      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five children have been found by this point; the only failure left is the cast of a
      // root that is not a ConstraintLayout.
      return new ViewAssetItemBinding((ConstraintLayout) rootView, installBtn, nativeRelativeLayout, progressCircular, thumbnail, toolbar);
    }
    // Produces a name like package:id/thumbnail for the id the failed lookup left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
