/*
 * Binds the download_progress layout. inflate creates the view tree, and bind looks up six
 * required children before wrapping them with the root. The children are two text views, a
 * guideline, an inner ConstraintLayout, a linear progress indicator and an ad container. Both
 * inflate overloads end in bind, so a freshly inflated tree and a view passed in directly go
 * through the same checks.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class DownloadProgressBinding implements ViewBinding {
    public final MaterialTextView downloaded;
    public final MaterialTextView filesize;
    public final Guideline guideline;
    /**
     * This is a nested ConstraintLayout found by its own id under the root. It is separate from
     * the root held in rootView.
     */
    public final ConstraintLayout layoutContent;
    public final LinearProgressIndicator linearProgressIndicator;
    public final RelativeLayout rectangleAds;
    /**
     * This is the only field not exposed publicly, so getRoot is the way to reach it.
     */
    private final ConstraintLayout rootView;

    private DownloadProgressBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, Guideline guideline, ConstraintLayout constraintLayout2, LinearProgressIndicator linearProgressIndicator, RelativeLayout relativeLayout) {
        this.rootView = constraintLayout;
        this.downloaded = materialTextView;
        this.filesize = materialTextView2;
        this.guideline = guideline;
        this.layoutContent = constraintLayout2;
        this.linearProgressIndicator = linearProgressIndicator;
        this.rectangleAds = relativeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent with no attach returns the view detached and without layout params from a
     * parent.
     */
    public static DownloadProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only. The view is added to it by hand when attachToParent is
     * true, so attachToParent true with a null parent throws NullPointerException.
     */
    public static DownloadProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DownloadProgressBinding bind(View view) {
        // Six children are looked up in a fixed order, and id holds the current id so the
        // exception names the first one missing. The guideline is required like the rest, so dropping it
        // from the layout makes bind throw.
        int id = R.id.downloaded;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.downloaded);
        if (materialTextView != null) {
            id = R.id.filesize;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.filesize);
            if (materialTextView2 != null) {
                id = R.id.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                if (guideline != null) {
                    id = R.id.layoutContent;
                    // This casts to ConstraintLayout. A view with this id of another type throws
                    // ClassCastException instead of the missing-view exception.
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutContent);
                    if (constraintLayout != null) {
                        id = R.id.linearProgressIndicator;
                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.linearProgressIndicator);
                        if (linearProgressIndicator != null) {
                            id = R.id.rectangleAds;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rectangleAds);
                            if (relativeLayout != null) {
                                // The root cast comes last, after all six children are found. A
                                // missing child is therefore reported before a root of the wrong
                                // type, which throws ClassCastException here.
                                return new DownloadProgressBinding((ConstraintLayout) view, materialTextView, materialTextView2, guideline, constraintLayout, linearProgressIndicator, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        // Control reaches here only when a lookup returned null. The message carries that id's
        // resource name; if only the ad container is missing, it names rectangleAds.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
