/*
 * Checks connectivity with Utils.online and, only when offline, shows a titleless alert whose
 * Close button just dismisses it and whose Exit button dismisses it and then calls Utils.exit on
 * the activity.
 */
package ixlara.plants_vs_zombies_mod_mcpe.dialog

import android.view.Window
import androidx.appcompat.app.AlertDialog
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class DialogOffline(var init: Init) {

    fun show(): Boolean {
        //show a dialog when there is no internet connection
        if (!Utils.online(init.context)) {
            val builder = AlertDialog.Builder(init.context)
            builder.setMessage(R.string.no_inet)
            builder.setNeutralButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            builder.setPositiveButton(R.string.exit) { dialog, _ ->
                //quit app
                dialog.dismiss()
                Utils.exit(init.activity)
            }
            val dialog = builder.create()
            // Window features must be requested before show(), because they cannot be added once
            // the dialog's content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
            // True means the offline alert was raised; false means a connection was reported and
            // nothing was shown.
            return true
        }
        return false
    }
}
