package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Holds the views of adapter_custom_item. rootView_ and rootView always end up as the same object,
 * because bind passes the root view for both.
 */
public final class AdapterCustomItemBinding implements ViewBinding {
    private final ConstraintLayout rootView_;
    public final ConstraintLayout rootView;
    public final SimpleDraweeView thumbnail;
    public final MaterialTextView title;
    public final MaterialTextView txtOverlay;

    private AdapterCustomItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, SimpleDraweeView simpleDraweeView, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.rootView_ = constraintLayout;
        this.rootView = constraintLayout2;
        this.thumbnail = simpleDraweeView;
        this.title = materialTextView;
        this.txtOverlay = materialTextView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    public static AdapterCustomItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against the parent only to get its layout params. It is attached by
     * hand when attachToParent is true, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    public static AdapterCustomItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_custom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterCustomItemBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id always holds the id being looked up, so the exception names the first missing child.
        // The root cast above runs first and throws ClassCastException if the layout root is not a
        // ConstraintLayout.
        int id = R.id.thumbnail;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.thumbnail);
        if (simpleDraweeView != null) {
            id = R.id.title;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
            if (materialTextView != null) {
                id = R.id.txtOverlay;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtOverlay);
                if (materialTextView2 != null) {
                    return new AdapterCustomItemBinding(constraintLayout, constraintLayout, simpleDraweeView, materialTextView, materialTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
