/*
 * Receives the PROGRESS_DOWNLOAD broadcasts that DownloadService sends and passes each one to the
 * Listener method picked by its "type" extra. Intents with another action or an unknown type are
 * ignored, and missing extras read as 0.
 */
package ixlara.plants_vs_zombies_mod_mcpe.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadBroadcast (var listener: Listener): BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!=null){
            val action = intent.action
            if (action!=null){
                if (action == DownloadService.PROGRESS_DOWNLOAD){
                    val id = intent.getIntExtra("id",0)
                    val downloaded = intent.getLongExtra("downloaded",0)
                    val type = intent.getIntExtra("type",0)
                    // Type codes are DownloadService's DOWNLOAD_* constants, and id is the
                    // download's uid rather than its notification id; "downloaded" is a byte
                    // count, 0 for added.
                    if (type == DownloadService.DOWNLOAD_PROGRESS) {
                        listener.onProgress(id, downloaded)
                    }else if(type == DownloadService.DOWNLOAD_ADDED){
                        listener.onAdded(id)
                    } else if (type== DownloadService.DOWNLOAD_CANCEL){
                        listener.onCancel(id)
                    } else if (type == DownloadService.DOWNLOAD_ERROR){
                        listener.onError(id)
                    } else if (type == DownloadService.DOWNLOAD_COMPLETE){
                        listener.onComplete(id)
                    }
                }
            }
        }
    }

    interface Listener{
        fun onProgress(id:Int, downloaded:Long)
        fun onAdded(id:Int)
        fun onCancel(id:Int)
        fun onError(id:Int)
        fun onComplete(id:Int)
    }
}
