/*
 * Shows install-related dialogs and hands a downloaded file to an external app. Both dialogs reuse
 * the ad-bearing message layout from BindingUtils, set its text and show it without a title.
 * install builds a content URI for a file in the configured mpce folder, grants read and write
 * access to the target package, and starts that package's MainActivity with ACTION_VIEW. A failure
 * while starting it becomes a toast.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import ixlara.plants_vs_zombies_mod_mcpe.R
import java.io.File

object McpeUtils {
    fun dialogConfirmInstall(init: Init, listener: Listener) {
        val binding = BindingUtils.dialogMsgWithAds(init)
        binding.msg.text = init.activity.getString(R.string.msg_confirm_apply)
        val builder: AlertDialog.Builder = AlertDialog.Builder(init.activity).apply {
            setView(binding.root)
            // Only a yes tap reports to the listener, always with 1. Choosing no closes the dialog
            // with no callback.
            setPositiveButton(R.string.yes) { di: DialogInterface, _: Int ->
                listener.onSelected(1)
                di.dismiss()
            }
            setNeutralButton(R.string.no) { di: DialogInterface, _: Int ->
                di.dismiss()
            }
        }
        val dialog: AlertDialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    fun dialogInstallMcpe(init: Init) {
        val binding = BindingUtils.dialogMsgWithAds(init)
        binding.msg.text = init.activity.getString(R.string.msg_install_mcpe)
        val builder: AlertDialog.Builder = AlertDialog.Builder(init.activity).apply {
            setView(binding.root)
            // Sends the user to the target app's store listing through Utils.openExternalUrl.
            setPositiveButton(R.string.install) { di: DialogInterface, _: Int ->
                val url = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"
                Utils.openExternalUrl(context, url)
                di.dismiss()
            }
            setNeutralButton(R.string.cancel) { di: DialogInterface, _: Int ->
                di.dismiss()
            }
        }
        val dialog: Dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    interface Listener {
        fun onSelected(result: Int)
    }

    fun install(init: Init, filename: String) {
        val file = File(init.app.configure().mpceFolder() + "/" + filename)
        // The authority, packageName plus ".fileProvider", must match a FileProvider declared for
        // this app. The file must also lie under one of that provider's configured paths.
        val data: Uri? = FileProvider.getUriForFile(
            init.context,
            init.context.packageName + ".fileProvider",
            file
        )
        if (data == null) {
            Utils.toast(init.context, init.context.getString(R.string.msg_file_error))
            return
        }
        try {
            val packageName = "com.mojang.minecraftpe"
            val className = "com.mojang.minecraftpe.MainActivity"

            val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

            // Access is granted twice: to the package directly, and again through the intent
            // flags. This lets the receiving activity open the URI.
            init.context.grantUriPermission(packageName, data, grantFlags)
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                setData(data)
                setPackage(packageName)
                // setClassName pins one exact activity. startActivity therefore throws when that
                // app is missing, and the catch shows an error toast.
                setClassName(packageName, className)
                addFlags(grantFlags)
            }
            init.context.startActivity(intent)
        } catch (e: Exception) {
            Utils.toast(init.context, init.context.getString(R.string.msg_apply_item_error))

        }

    }
}
