/*
 * Gives code that builds a download notification typed access to the notification_dl_service
 * layout: a RelativeLayout root holding a cancel image, a progress bar and three text views.
 * Inflating passes the tree to bind, which finds all five children by id and throws if any is
 * missing. The private constructor only stores them, and getRoot returns the root.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class NotificationDlServiceBinding implements ViewBinding {
  /**
   * The cast root; unlike the five children it has no public field, so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadCancel;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloaded;

  @NonNull
  public final TextView fsize;

  @NonNull
  public final TextView titleService;

  private NotificationDlServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadCancel, @NonNull ProgressBar downloadProgress,
      @NonNull TextView downloaded, @NonNull TextView fsize, @NonNull TextView titleService) {
    this.rootView = rootView;
    this.downloadCancel = downloadCancel;
    this.downloadProgress = downloadProgress;
    this.downloaded = downloaded;
    this.fsize = fsize;
    this.titleService = titleService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDlServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDlServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_dl_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDlServiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Setting id before each lookup lets the failure path report which of the five views was
      // missing.
      id = R.id.downloadCancel;
      ImageView downloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (downloadCancel == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloaded;
      TextView downloaded = ViewBindings.findChildViewById(rootView, id);
      if (downloaded == null) {
        break missingId;
      }

      id = R.id.fsize;
      TextView fsize = ViewBindings.findChildViewById(rootView, id);
      if (fsize == null) {
        break missingId;
      }

      id = R.id.titleService;
      TextView titleService = ViewBindings.findChildViewById(rootView, id);
      if (titleService == null) {
        break missingId;
      }

      // Only reached when all five children exist; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new NotificationDlServiceBinding((RelativeLayout) rootView, downloadCancel,
          downloadProgress, downloaded, fsize, titleService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view stops the bind with this exception, so a returned binding never holds a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
