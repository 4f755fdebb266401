/*
 * Gives typed handles to the main_page layout: its root DrawerLayout, exposed both as getRoot()
 * and as drawerLayout, plus fifteen descendant views. inflate builds the tree, and bind resolves
 * each descendant by id in alphabetical order of field name. bind stops at the first absent view
 * and throws with that id's resource name. Only a binding with every view present can be built, so
 * every field of a returned binding holds a view.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.main_page. drawerLayout is the root itself.
 */
public final class MainPageBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; kept private and reached through getRoot(), as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final LinearLayout bottonBottom;

  @NonNull
  public final ConstraintLayout constraintLayoutCustomItem;

  @NonNull
  public final ConstraintLayout constraintLayoutList;

  /**
   * Not looked up by id: bind fills it by casting the root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialButton enterBtn;

  @NonNull
  public final RelativeLayout nativeRelativeLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final NestedScrollView nestedScrollViewSingleItem;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  @NonNull
  public final MaterialButton rateBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCust;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final MaterialToolbar toolbar;

  private MainPageBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout adView, @NonNull LinearLayout bottonBottom, @NonNull ConstraintLayout constraintLayoutCustomItem, @NonNull ConstraintLayout constraintLayoutList, @NonNull DrawerLayout drawerLayout, @NonNull MaterialButton enterBtn, @NonNull RelativeLayout nativeRelativeLayout, @NonNull NavigationView navigationView, @NonNull NestedScrollView nestedScrollViewSingleItem, @NonNull CircularProgressIndicator progressCircular, @NonNull MaterialButton rateBtn, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewCust, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextInputEditText textInputEditText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottonBottom = bottonBottom;
    this.constraintLayoutCustomItem = constraintLayoutCustomItem;
    this.constraintLayoutList = constraintLayoutList;
    this.drawerLayout = drawerLayout;
    this.enterBtn = enterBtn;
    this.nativeRelativeLayout = nativeRelativeLayout;
    this.navigationView = navigationView;
    this.nestedScrollViewSingleItem = nestedScrollViewSingleItem;
    this.progressCircular = progressCircular;
    this.rateBtn = rateBtn;
    this.recyclerView = recyclerView;
    this.recyclerViewCust = recyclerViewCust;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textInputEditText = textInputEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the DrawerLayout root gets no layout params from its XML attributes; the
    // container that later adds getRoot() supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached by the inflater, so bind receives the
    // DrawerLayout itself rather than the parent. addView below attaches it when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Lookups run alphabetically by field name, which decides which id gets reported. For
      // example, if rateBtn and toolbar are both absent, the message names rateBtn because it is
      // checked first.
      id = R.id.adView;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottonBottom;
      LinearLayout bottonBottom = ViewBindings.findChildViewById(rootView, id);
      if (bottonBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCustomItem;
      ConstraintLayout constraintLayoutCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCustomItem == null) {
        break missingId;
      }

      id = R.id.constraintLayoutList;
      ConstraintLayout constraintLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutList == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants and would miss an id set on the
      // root itself, so the drawer is taken by casting the root. A root of another type throws
      // ClassCastException here, after the first four lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.enterBtn;
      MaterialButton enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.nativeRelativeLayout;
      RelativeLayout nativeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewSingleItem;
      NestedScrollView nestedScrollViewSingleItem = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewSingleItem == null) {
        break missingId;
      }

      // The layout id progress_circular is exposed as the field progressCircular.
      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rateBtn;
      MaterialButton rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // recyclerView and recyclerViewCust share a type and differ only by id. If two descendants
      // carried the same id, the lookup would return the first one found in child order.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewCust;
      RecyclerView recyclerViewCust = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCust == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as the public
      // drawerLayout, so both name the same object.
      return new MainPageBinding((DrawerLayout) rootView, adView, bottonBottom, constraintLayoutCustomItem, constraintLayoutList, drawerLayout, enterBtn, nativeRelativeLayout, navigationView, nestedScrollViewSingleItem, progressCircular, rateBtn, recyclerView, recyclerViewCust, swipeRefreshLayout, textInputEditText, toolbar);
    }
    // getResourceName turns the int id into package:type/entry form; a missing toolbar, for
    // example, gives a message ending in :id/toolbar. The error is a NullPointerException that
    // carries this text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
