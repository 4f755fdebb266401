/*
 * Gives code that shows a native ad direct, typed access to the views of the native_ad_layout
 * layout, whose root is a NativeAdView. Both inflate overloads build the tree and pass it to bind,
 * which can also be called on a tree inflated elsewhere. bind looks up each child by id, casts the
 * root and calls the private constructor, which only stores the references. The root is kept
 * twice: as the private rootView that getRoot returns, and as the public nativeAdView field.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class NativeAdLayoutBinding implements ViewBinding {
  /**
   * Same object as nativeAdView; only getRoot exposes it under this name.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final MaterialTextView adNotificationView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialButton cta;

  @NonNull
  public final ConstraintLayout headline;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  /**
   * The root itself rather than a child: bind casts the view it was given instead of searching for
   * it.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final MaterialTextView primary;

  @NonNull
  public final MaterialTextView secondary;

  private NativeAdLayoutBinding(@NonNull NativeAdView rootView,
      @NonNull MaterialTextView adNotificationView, @NonNull MaterialTextView body,
      @NonNull MaterialButton cta, @NonNull ConstraintLayout headline,
      @NonNull ShapeableImageView icon, @NonNull MediaView mediaView,
      @NonNull ConstraintLayout middle, @NonNull NativeAdView nativeAdView,
      @NonNull MaterialTextView primary, @NonNull MaterialTextView secondary) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.body = body;
    this.cta = cta;
    this.headline = headline;
    this.icon = icon;
    this.mediaView = mediaView;
    this.middle = middle;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the new root instead
    // of the parent; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found,
      // for example R.id.cta when body was found but cta was not.
      id = R.id.ad_notification_view;
      MaterialTextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta;
      MaterialButton cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.headline;
      ConstraintLayout headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // Runs only after the seven lookups above succeed; a root that is not a NativeAdView throws
      // ClassCastException here rather than the missing-view error.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      MaterialTextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      MaterialTextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      return new NativeAdLayoutBinding((NativeAdView) rootView, adNotificationView, body, cta,
          headline, icon, mediaView, middle, nativeAdView, primary, secondary);
    }
    // getResourceName gives package:type/entry, for example "Missing required view with ID:
    // ixlara.plants_vs_zombies_mod_mcpe:id/body".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails the whole bind instead of yielding a partly filled binding, so every
    // public field of a returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
