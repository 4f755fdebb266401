/*
 * Gives ad display code typed access to the root and thirteen children of the native_ad_layout_fb
 * layout, whose root is a com.facebook.ads NativeAdLayout. The inflate overloads build the tree
 * and pass it to bind. bind finds each child by id in a fixed order, casts the root and hands
 * everything to the private constructor, which only stores the references. The root is held twice:
 * as the private rootView that getRoot returns, and as the public nativeAdLayout field. Two
 * references are constraint Barriers, helpers that position other views and draw nothing
 * themselves.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class NativeAdLayoutFbBinding implements ViewBinding {
  /**
   * Same object as nativeAdLayout; getRoot returns it through the ViewBinding interface.
   */
  @NonNull
  private final NativeAdLayout rootView;

  /**
   * The child with this id must be a LinearLayout; findChildViewById returns whatever view has the
   * id, so another type fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout adChoicesContainer;

  /**
   * Barriers are bound like the visible children, so a layout without either barrier id makes bind
   * throw even though the barriers show nothing.
   */
  @NonNull
  public final Barrier barrierConstraintLayoutDesc;

  @NonNull
  public final Barrier barrierNativeAdIcon;

  @NonNull
  public final ConstraintLayout constraintLayoutBottom;

  @NonNull
  public final ConstraintLayout constraintLayoutDesc;

  @NonNull
  public final ConstraintLayout constraintLayoutTop;

  @NonNull
  public final MaterialTextView nativeAdBody;

  @NonNull
  public final MaterialButton nativeAdCallToAction;

  /**
   * The icon is a MediaView, the same type as nativeAdMedia; the two differ only by the id bind
   * looks them up under.
   */
  @NonNull
  public final MediaView nativeAdIcon;

  /**
   * Not looked up: bind casts the view it was given, so this is the root itself.
   */
  @NonNull
  public final NativeAdLayout nativeAdLayout;

  @NonNull
  public final MediaView nativeAdMedia;

  @NonNull
  public final MaterialTextView nativeAdSocialContext;

  @NonNull
  public final MaterialTextView nativeAdSponsoredLabel;

  @NonNull
  public final MaterialTextView nativeAdTitle;

  private NativeAdLayoutFbBinding(@NonNull NativeAdLayout rootView,
      @NonNull LinearLayout adChoicesContainer,
      @NonNull Barrier barrierConstraintLayoutDesc, @NonNull Barrier barrierNativeAdIcon,
      @NonNull ConstraintLayout constraintLayoutBottom,
      @NonNull ConstraintLayout constraintLayoutDesc,
      @NonNull ConstraintLayout constraintLayoutTop, @NonNull MaterialTextView nativeAdBody,
      @NonNull MaterialButton nativeAdCallToAction, @NonNull MediaView nativeAdIcon,
      @NonNull NativeAdLayout nativeAdLayout, @NonNull MediaView nativeAdMedia,
      @NonNull MaterialTextView nativeAdSocialContext,
      @NonNull MaterialTextView nativeAdSponsoredLabel, @NonNull MaterialTextView nativeAdTitle) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.barrierConstraintLayoutDesc = barrierConstraintLayoutDesc;
    this.barrierNativeAdIcon = barrierNativeAdIcon;
    this.constraintLayoutBottom = constraintLayoutBottom;
    this.constraintLayoutDesc = constraintLayoutDesc;
    this.constraintLayoutTop = constraintLayoutTop;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdLayout = nativeAdLayout;
    this.nativeAdMedia = nativeAdMedia;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutFbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the new root, not the parent; attaching, when asked for,
    // is done by addView just below.
    View root = inflater.inflate(R.layout.native_ad_layout_fb, parent, false);
    // A null parent with attachToParent true would fail at addView, so callers that attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutFbBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Each lookup first stores its id, so the error path below can name the exact view that
      // broke the chain.
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.barrier_constraintLayoutDesc;
      Barrier barrierConstraintLayoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (barrierConstraintLayoutDesc == null) {
        break missingId;
      }

      id = R.id.barrier_native_ad_icon;
      Barrier barrierNativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierNativeAdIcon == null) {
        break missingId;
      }

      id = R.id.constraintLayoutBottom;
      ConstraintLayout constraintLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDesc;
      ConstraintLayout constraintLayoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDesc == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTop;
      ConstraintLayout constraintLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTop == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      MaterialTextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      MaterialButton nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      MediaView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      // Reached only once the nine lookups above succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      NativeAdLayout nativeAdLayout = (NativeAdLayout) rootView;

      id = R.id.native_ad_media;
      MediaView nativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = R.id.native_ad_social_context;
      MaterialTextView nativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label;
      MaterialTextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      MaterialTextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The root goes in twice, once cast for rootView and once as the local nativeAdLayout, so
      // both fields refer to the same view.
      return new NativeAdLayoutFbBinding((NativeAdLayout) rootView, adChoicesContainer,
          barrierConstraintLayoutDesc, barrierNativeAdIcon, constraintLayoutBottom,
          constraintLayoutDesc, constraintLayoutTop, nativeAdBody, nativeAdCallToAction,
          nativeAdIcon, nativeAdLayout, nativeAdMedia, nativeAdSocialContext,
          nativeAdSponsoredLabel, nativeAdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind or inflate never receive a binding
    // with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
