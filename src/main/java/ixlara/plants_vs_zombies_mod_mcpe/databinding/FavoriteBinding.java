/*
 * Binds the views of the favorite layout, using the same five child ids and widget types as the
 * download page binding: an ad container, an app bar, a toolbar, a swipe-to-refresh container and
 * a recycler view under a ConstraintLayout root. inflate builds the tree from the favorite layout
 * and passes it to bind, which checks each child in turn and wraps them in final references. Each
 * inflate or bind call makes a new instance, and instances share no state.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ixlara.plants_vs_zombies_mod_mcpe.R;

public final class FavoriteBinding implements ViewBinding {
    public final RelativeLayout adView;
    public final AppBarLayout appbarLayout;
    public final RecyclerView recyclerView;
    /**
     * getRoot returns this field, and bind sets the public rootView to the same object.
     */
    private final ConstraintLayout rootView_;
    public final ConstraintLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;

    private FavoriteBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, AppBarLayout appBarLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout2, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar materialToolbar) {
        this.rootView_ = constraintLayout;
        this.adView = relativeLayout;
        this.appbarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.rootView = constraintLayout2;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = materialToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    /**
     * This inflates with a null parent and no attach, so the returned root is detached and has no
     * layout params from a parent.
     */
    public static FavoriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses the parent only for layout params. Attaching is a separate addView, so
     * attachToParent true with a null parent throws NullPointerException.
     */
    public static FavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FavoriteBinding bind(View view) {
        // Lookups run in a fixed order: adView, appbarLayout, recyclerView, swipeRefreshLayout,
        // then toolbar. id is set before each one so the exception names the first missing id.
        int id = R.id.adView;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.adView);
        if (relativeLayout != null) {
            id = R.id.appbarLayout;
            // A view found under an id but of another class fails the cast with
            // ClassCastException, not the missing-view exception.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbarLayout);
            if (appBarLayout != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    // The root cast sits between the third and fourth lookups. If the root is not
                    // a ConstraintLayout, a missing adView, appbarLayout or recyclerView is still
                    // reported by name. Past that point, a wrong root type surfaces as
                    // ClassCastException here, ahead of any check on swipeRefreshLayout or
                    // toolbar.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    id = R.id.swipeRefreshLayout;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
                    if (swipeRefreshLayout != null) {
                        id = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (materialToolbar != null) {
                            return new FavoriteBinding(constraintLayout, relativeLayout, appBarLayout, recyclerView, constraintLayout, swipeRefreshLayout, materialToolbar);
                        }
                    }
                }
            }
        }
        // Control reaches here only when some lookup returned null. getResourceName turns the
        // tracked id into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
