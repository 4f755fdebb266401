/*
 * Binds the simple_list_item_1 layout, whose root is itself the single MaterialTextView, so no
 * child lookup is needed and text1 and getRoot() return the same view.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class SimpleListItem1Binding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView text1;

  private SimpleListItem1Binding(@NonNull MaterialTextView rootView, @NonNull MaterialTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_list_item_1, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItem1Binding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null fields, so a null argument is
    // rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as text1; a root of another type throws ClassCastException here.
    MaterialTextView text1 = (MaterialTextView) rootView;
    return new SimpleListItem1Binding((MaterialTextView) rootView, text1);
  }
}
