/*
 * Gives typed handles to the view_item layout: a root ConstraintLayout and twelve descendants.
 * Among them are three MaterialButtons, a WebView, a NestedScrollView, a TableLayout, an image
 * view, a progress indicator, the toolbar and a text view. Both inflate overloads pass the new
 * root to bind, which resolves the twelve ids alphabetically by field name. The binding is built
 * only when all twelve resolve; otherwise bind throws with the resource name of the first missing
 * id.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.view_item.
 */
public final class ViewItemBinding implements ViewBinding {
  /**
   * Distinct from constraintLayoutButton, which is a ConstraintLayout found inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addFavorite;

  @NonNull
  public final ConstraintLayout constraintLayoutButton;

  /**
   * A WebView, while tvDesc is a MaterialTextView; the two are separate views with separate ids.
   */
  @NonNull
  public final WebView descHtml;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final MaterialButton installBtn;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  /**
   * Typed as TableLayout; a view with this id but of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TableLayout tabLayout;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDesc;

  private ViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addFavorite, @NonNull ConstraintLayout constraintLayoutButton, @NonNull WebView descHtml, @NonNull MaterialButton download, @NonNull MaterialButton installBtn, @NonNull RelativeLayout nativeRelativeLayout, @NonNull NestedScrollView nestedScrollView, @NonNull CircularProgressIndicator progressCircular, @NonNull TableLayout tabLayout, @NonNull SimpleDraweeView thumbnail, @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvDesc) {
    this.rootView = rootView;
    this.addFavorite = addFavorite;
    this.constraintLayoutButton = constraintLayoutButton;
    this.descHtml = descHtml;
    this.download = download;
    this.installBtn = installBtn;
    this.nativeRelativeLayout = nativeRelativeLayout;
    this.nestedScrollView = nestedScrollView;
    this.progressCircular = progressCircular;
    this.tabLayout = tabLayout;
    this.thumbnail = thumbnail;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes stay unapplied until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root rather than the
    // parent, which bind needs. The manual addView then attaches it, and it fails on a null
    // parent.
    View root = inflater.inflate(R.layout.view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Order matters only for the error. With addFavorite and tvDesc both absent, addFavorite is
      // named because it is checked first.
      id = R.id.addFavorite;
      MaterialButton addFavorite = ViewBindings.findChildViewById(rootView, id);
      if (addFavorite == null) {
        break missingId;
      }

      id = R.id.constraintLayoutButton;
      ConstraintLayout constraintLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutButton == null) {
        break missingId;
      }

      id = R.id.descHtml;
      WebView descHtml = ViewBindings.findChildViewById(rootView, id);
      if (descHtml == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The layout id progress_circular fills the field progressCircular.
      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TableLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.tvDesc;
      MaterialTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView is cast last, after all twelve lookups, so a wrong root type appears as
      // ClassCastException here.
      return new ViewItemBinding((ConstraintLayout) rootView, addFavorite, constraintLayoutButton, descHtml, download, installBtn, nativeRelativeLayout, nestedScrollView, progressCircular, tabLayout, thumbnail, toolbar, tvDesc);
    }
    // id was last set by the lookup that broke out, so the name matches the missing view, for
    // example one ending in :id/descHtml.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
