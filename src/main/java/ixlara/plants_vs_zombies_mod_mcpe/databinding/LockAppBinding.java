/*
 * Gives typed handles to the lock_app layout's root ConstraintLayout, its btnOpen button and its
 * info text. inflate creates the tree and hands the root to bind, which checks btnOpen first and
 * then info. bind throws with whichever id is missing first; when both are present it returns a
 * binding around them.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.lock_app.
 */
public final class LockAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOpen;

  @NonNull
  public final MaterialTextView info;

  private LockAppBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnOpen, @NonNull MaterialTextView info) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.info = info;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching turns the root's layout_* attributes into params for
    // that parent, while still returning the root itself to bind.
    View root = inflater.inflate(R.layout.lock_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.btnOpen;
      // findChildViewById is generic and unchecked. If the view under btnOpen is not a
      // MaterialButton, the ClassCastException comes here at the assignment, not inside the
      // lookup.
      MaterialButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.info;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new LockAppBinding((ConstraintLayout) rootView, btnOpen, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
