/*
 * Wraps a progress indicator. show and hide call its own methods and also set visibility to
 * VISIBLE or GONE.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator

class Loading(private var view: CircularProgressIndicator) {
    fun show() {
        view.show()
        view.visibility = View.VISIBLE

    }
    fun hide() {
        view.hide()
        view.visibility = View.GONE
    }
}
