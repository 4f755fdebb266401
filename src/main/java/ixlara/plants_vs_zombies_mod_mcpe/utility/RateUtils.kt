/*
 * Decides when to ask for a rating. show stops for good once the rate flag is 1. The first call
 * only stores a time. Later calls show the dialog once Utils.timestamp() reaches the stored time
 * plus 3600, then store a new time, so prompts repeat at that spacing.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.content.DialogInterface
import android.view.Window
import androidx.appcompat.app.AlertDialog
import ixlara.plants_vs_zombies_mod_mcpe.R

object RateUtils {
    fun show(init: Init) {
        val config = init.app.configure()
        if (config.getRate() == 1) return
        if (config.getRateTime() == 0) {
            config.updateRateTime()
            return
        }
        if (Utils.timestamp() < config.getRateTime() + 3600) return
        rateDialog(init)
        config.updateRateTime()
    }

    private fun rateDialog(init: Init) {
        val binding = BindingUtils.dialogMsgWithAds(init)
        // set msg
        binding.msg.text = init.activity.getString(R.string.msg_rate_us)
        val builder = AlertDialog.Builder(init.activity).apply {
            setView(binding.root)
            // Tapping rate sets the flag that ends future prompts, then opens the store page.
            setPositiveButton(R.string.rate) { di: DialogInterface, _: Int ->
                init.app.configure().updateRate()
                openAppinPs(init)
                di.dismiss()
            }
        }
        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    fun openAppinPs(init: Init) {
        // Builds the store link from this app's own package name.
        val url = "https://play.google.com/store/apps/details?id=" + init.activity.packageName
        Utils.openExternalUrl(init.activity, url)
    }
}
