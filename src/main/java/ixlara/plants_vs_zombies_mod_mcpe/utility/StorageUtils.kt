/*
 * Gets storage permission and a writable folder named after the package inside the shared Download
 * directory, saving both results through init.app.configure() and reporting through the listener.
 * getPermission and permission start the flow, and the host must pass the permission answer to
 * validPermission. getFolder creates the folder, saves its path and calls onFinish; otherwise it
 * clears the saved path and shows a coded error dialog whose close calls onClose.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ixlara.plants_vs_zombies_mod_mcpe.R
import java.io.File

@Suppress("DEPRECATION")
class StorageUtils(private var init: Init, private val listener: Listener?) {
    
    interface Listener {
        fun onFinish()
        fun onFinishFromRequest()
        fun onClose()
    }
    
    /**
     * On API 23 and up this calls onFinish only when both saved flags are set and access is held,
     * and otherwise does nothing, leaving the next step to permission(); below 23 it builds the
     * folder when none is saved.
     */
    fun getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (init.app.configure().storagePermission() && init.app.configure().hasMpceFolder()) {
                if (checkPermission()) {
                    listener?.onFinish()
                }
            }
        } else {
            if (init.app.configure().hasMpceFolder()) {
                listener?.onFinish()
            } else {
                getFolder(false)
            }
        }
    }
    
    /**
     * Records the current grant, then either builds the folder or asks for access, whose answer
     * comes back through validPermission.
     */
    fun permission() {
        if (init.app.configure().storagePermission() && init.app.configure().hasMpceFolder() && checkPermission()) {
            listener?.onFinish()
        } else {
            when (checkPermission()) {
                true -> {
                    init.app.configure().setStoragePermission("1")
                    getFolder(false)
                }
                false -> {
                    init.app.configure().setStoragePermission("0")
                    requestStorage()
                }
            }
        }
    }
    
    private fun checkPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // are granted; one denial gives -1, which fails the check.
            val result: Int = ContextCompat.checkSelfPermission(
                init.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) + ContextCompat.checkSelfPermission(
                init.activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            return result == PackageManager.PERMISSION_GRANTED
        }
        return false
    }
    
    private fun requestStorage() {
        ActivityCompat.requestPermissions(
            init.activity, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            REQUEST_STORAGE
        )
    }
    
    /**
     * On grant it builds the folder with fromRequest true, so onFinishFromRequest follows
     * onFinish.
     */
    fun validPermission(requestCode: Int, grantResults: IntArray): Boolean {
        // Only a denied storage request counts as a refusal; every other result is treated as granted
        return when (requestCode == REQUEST_STORAGE && grantResults.isNotEmpty()
                && grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            true -> {
                init.app.configure().setStoragePermission("0")
                false
            }
            false -> {
                init.app.configure().setStoragePermission("1")
                getFolder(true)
                true
            }
        }
    }
    
    private fun getFolder(fromRequest: Boolean) {
        val storage: File
        val mpce: File
        if (Build.VERSION.SDK_INT >= 29) {
            // The app's own external files path is used to find the shared storage root.
            val app: File? = init.activity.getExternalFilesDir(null)
            if (app == null) {
                init.app.configure().setMpceFolder("")
                dialogError("#801")
                return
            }
            
            val path = app.absolutePath
            if (!path.contains("Android/data/")) {
                init.app.configure().setMpceFolder("")
                dialogError("#802")
                return
            }
            
            // For example, /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0/
            // as parent[0], so storage becomes /storage/emulated/0/Download.
            val parent = path.split("Android/data/")
            storage = File(parent[0] + Environment.DIRECTORY_DOWNLOADS)
            // mkdir creates only the last path level, so a missing parent ends in #807.
            if (!storage.exists() && !storage.mkdir()) {
                init.app.configure().setMpceFolder("")
                dialogError("#807")
                return
            }
            mpce = File(storage.absolutePath + "/" + init.activity.packageName)
        } else {
            storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (storage.exists() || storage.mkdir()) {
                mpce = File(storage.absolutePath + "/" + init.activity.packageName)
            } else {
                init.app.configure().setMpceFolder("")
                return
            }
        }
        
        if (!mpce.exists() && !mpce.mkdir()) {
            init.app.configure().setMpceFolder("")
            dialogError("#804")
            return
        }
        
        if (!mpce.isDirectory) {
            init.app.configure().setMpceFolder("")
            dialogError("#805")
            return
        }
        
        // An existing but unwritable folder resets the grant and asks for access again instead of
        // showing an error.
        if (!mpce.canWrite()) {
            init.app.configure().setStoragePermission("0")
            requestStorage()
            return
        }
        
        // The path is saved before the listener is told, so onFinish can read it.
        init.app.configure().setMpceFolder(mpce.absolutePath)
        listener?.onFinish()
        if (fromRequest) {
            listener?.onFinishFromRequest()
        }
    }
    
    private fun dialogError(code: String) {
        val errorAlert = AlertDialog.Builder(init.activity)
        errorAlert.setMessage(init.resources.getString(R.string.access_storage_error, code))
        errorAlert.setCancelable(false)
        // Any key event, back included, closes the dialog and calls onClose, as it cannot be
        // cancelled otherwise.
        errorAlert.setOnKeyListener { dialog, _, _ ->
            dialog.dismiss()
            listener?.onClose()
            true
        }
        
        errorAlert.setPositiveButton(R.string.close) { dialog, _ ->
            dialog.dismiss()
            listener?.onClose()
        }
        
        val errorDialog: AlertDialog = errorAlert.create()
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        errorDialog.setCanceledOnTouchOutside(false)
        errorDialog.show()
        // Buttons exist only after show(), so this must follow it.
        errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }
    
    companion object {
        /**
         * Matched against requestCode in validPermission.
         */
        const val REQUEST_STORAGE = 212
    }
}
