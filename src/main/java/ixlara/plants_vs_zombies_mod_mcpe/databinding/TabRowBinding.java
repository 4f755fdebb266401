/*
 * Gives typed handles to the tab_row layout, a TableRow root holding the rowKey and rowValue text
 * views. inflate builds one row and passes it to bind. bind requires both text views, checks
 * rowKey before rowValue, and throws with the first one absent.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Typed references to the views of R.layout.tab_row.
 */
public final class TabRowBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, the root is a TableRow, so getRoot() returns that type and bind
   * casts to it.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final MaterialTextView rowKey;

  @NonNull
  public final MaterialTextView rowValue;

  private TabRowBinding(@NonNull TableRow rootView, @NonNull MaterialTextView rowKey, @NonNull MaterialTextView rowValue) {
    this.rootView = rootView;
    this.rowKey = rowKey;
    this.rowValue = rowValue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the intended table as parent so the row's layout attributes become params for that
    // parent. With attachToParent true the row is also appended to the parent, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.tab_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.rowKey;
      MaterialTextView rowKey = ViewBindings.findChildViewById(rootView, id);
      if (rowKey == null) {
        break missingId;
      }

      id = R.id.rowValue;
      MaterialTextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // Both text views exist by this point; a root that is not a TableRow fails this cast with
      // ClassCastException.
      return new TabRowBinding((TableRow) rootView, rowKey, rowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
