/*
 * Shows a titleless download dialog holding a progress bar, a downloaded-bytes label, a total-size
 * label and an ad rectangle filled by init.app. The show method builds the dialog on its first
 * call and reuses the same instance afterwards. The update method moves the bar and label, and
 * dismiss resets both to zero before hiding, so a later show starts from zero. The Cancel button
 * calls listener.onCancel before dismissing.
 */
package ixlara.plants_vs_zombies_mod_mcpe.dialog

import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.databinding.DownloadProgressBinding
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class DownloadProgress(
    private var init: Init,
    private var size: Long,
    private var listener: Listener
) {

    private var dialog: AlertDialog? = null
    private var downloaded: MaterialTextView? = null
    private var filesize: MaterialTextView? = null
    private var linearProgressIndicator: LinearProgressIndicator? = null

    //create a download dialog view
    fun create() {
        val binding = DownloadProgressBinding.inflate(LayoutInflater.from(init.activity))
        init.app.rectangle(init.activity, binding.rectangleAds)
        downloaded = binding.downloaded
        filesize = binding.filesize
        linearProgressIndicator = binding.linearProgressIndicator
        downloaded?.text = Utils.size(0)
        filesize?.text = Utils.size(size)
        val builder = AlertDialog.Builder(init.context)
        builder.setView(binding.root)
        builder.setPositiveButton(R.string.cancel) { dialog, _ ->
            listener.onCancel()
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog = dialog
    }

    //show download dialog
    fun show() {
        if (dialog == null) {
            create()
        }
        dialog?.show()
    }

    //update progress byte downloaded and progress value
    fun update(bytesDownloaded: Long) {
        // Calls made before show or after dismiss are ignored.
        if (dialog?.isShowing == true) {
            // Multiplying before dividing keeps integer division from truncating to 0, e.g.
            // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
            val percent = (bytesDownloaded * 100 / size).toInt()
            linearProgressIndicator?.progress = percent
            downloaded?.text = Utils.size(bytesDownloaded)
        }
    }

    fun dismiss() {
        downloaded?.text = Utils.size(0)
        linearProgressIndicator?.progress = 0
        dialog?.dismiss()
    }

    interface Listener {
        fun onCancel()
    }
}
