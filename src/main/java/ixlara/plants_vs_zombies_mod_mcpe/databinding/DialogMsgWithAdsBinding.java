package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ixlara.plants_vs_zombies_mod_mcpe.R;

/**
 * Holds the views of dialog_msg_with_ads. Only one root field exists here, and it is private and
 * returned by getRoot.
 */
public final class DialogMsgWithAdsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView msg;
    public final RelativeLayout rectangleAds;

    private DialogMsgWithAdsBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, RelativeLayout relativeLayout) {
        this.rootView = constraintLayout;
        this.msg = materialTextView;
        this.rectangleAds = relativeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogMsgWithAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params only. attachToParent true with a null parent
     * throws NullPointerException at addView.
     */
    public static DialogMsgWithAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_msg_with_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMsgWithAdsBinding bind(View view) {
        // id holds the id being looked up, so the exception names the first missing child. The
        // root is cast only after both children are found, so a missing child is reported before a
        // wrong root type.
        int id = R.id.msg;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.msg);
        if (materialTextView != null) {
            id = R.id.rectangleAds;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rectangleAds);
            if (relativeLayout != null) {
                return new DialogMsgWithAdsBinding((ConstraintLayout) view, materialTextView, relativeLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
