/*
 * Runs file downloads as a foreground service. A START_DOWNLOAD intent carries a DlData as JSON;
 * it is parsed, given a notification id, announced, and fetched through AndroidNetworking into the
 * configured folder. Each change of state is reported twice: as a PROGRESS_DOWNLOAD broadcast
 * keyed by uid, and as a custom notification for that download. dlList is the shared record of
 * running downloads. Completion, error and STOP_DOWNLOAD each remove their id from it, and when it
 * becomes empty the service leaves the foreground and stops. Completed downloads are saved to
 * DownloadDB.
 */
package ixlara.plants_vs_zombies_mod_mcpe.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.google.gson.Gson

import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.activity.App
import ixlara.plants_vs_zombies_mod_mcpe.activity.SplashScreen
import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

import java.io.File

class DownloadService : Service(){

    /**
     * The action strings address intents sent to this service and the broadcast it emits; the Int
     * codes travel in the broadcast's "type" extra.
     */
    companion object {
        var START_DOWNLOAD : String = "START_DOWNLOAD"
        var STOP_DOWNLOAD : String = "STOP_DOWNLOAD"
        var CHECK_DOWNLOAD : String = "CHECK_DOWNLOAD"
        var PROGRESS_DOWNLOAD : String = "PROGRESS_DOWNLOAD"

        var DOWNLOAD_ADDED : Int = 1
        var DOWNLOAD_PROGRESS : Int = 2
        var DOWNLOAD_COMPLETE : Int = 3
        var DOWNLOAD_ERROR    : Int = 4
        var DOWNLOAD_CANCEL   : Int = 5
    }

    /**
     * Set in onCreate, so they are ready before any onStartCommand uses them.
     */
    lateinit var app : App
    lateinit var downloadDB : DownloadDB
    private lateinit var gson: Gson

    var notificationManager : NotificationManager? = null
    /**
     * Holds the notification ids of running downloads. When it becomes empty, the service leaves
     * the foreground and stops.
     */
    val dlList = mutableListOf<Int>()

    override fun onCreate() {
        super.onCreate()
        app = application as App
        downloadDB = DownloadDB(this)
        gson = Gson()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * START_STICKY lets the system restart the service, possibly with a null intent, which the
     * null check below ignores.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent!=null){
            val action = intent.action
            if (action!=null){
                if (action == START_DOWNLOAD){
                    val data = intent.getStringExtra("data")
                    if (data!=null){
                        val dlData = gson.fromJson(data, DlData::class.java)
                        if (dlData!=null){
                            parseDlData(dlData)
                        }
                    }

                } else if (action == STOP_DOWNLOAD){
                    // 0 is the default for a missing extra, so an id of 0 is treated as absent.
                    val id = intent.getIntExtra("id",0)
                    if (id!=0){
                        stopDownload(id)
                    }
                }
            }
        }
        return START_STICKY
    }

    internal fun sendingBroadCast(type:Int, id:Int, downloaded: Long){
        val intentProgress = Intent(PROGRESS_DOWNLOAD)
        intentProgress.putExtra("type", type)
        intentProgress.putExtra("id", id)
        intentProgress.putExtra("downloaded", downloaded)
        sendBroadcast(intentProgress)
    }

    private fun parseDlData(dlData: DlData){
         // The notification id is the text "69" followed by the uid's digits: uid 42 gives "6942"
         // and then 6942. A uid of nine or more digits goes past Int range, for example
         // "69123456789", and toInt throws NumberFormatException.
         val notifId = "69"+dlData.uid
        dlData.notifid = notifId.toInt()
        // A second start for a uid that is still running is ignored.
        if (!dlList.contains(dlData.notifid)){
            dlList.add(dlData.notifid)
            dlData.status = DOWNLOAD_ADDED
            sendingBroadCast(DOWNLOAD_ADDED, dlData.uid, 0)
            // The channel id is the notification id as text, the same string notificationBuilder
            // passes, with the title as the channel name.
            createChannel(dlData.notifid, dlData.title)
            val remoteView = remoteView(dlData, 0)
            val builder = notificationBuilder(dlData.notifid, remoteView)
            // When another download already owns the foreground notification, detach it so it
            // stays shown while this one takes over.
            if (dlList.size>1){
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
            }
            // Each new download's notification becomes the service's foreground notification.
            startForeground(dlData.notifid, builder.build())
            startDl(dlData)
        }
    }

    private fun startDl(dlData: DlData){
        // Local to this download and captured by the progress lambda, so each download tracks its
        // own last reported percent.
        var currentPercent = 0
        val url = dlData.url
        AndroidNetworking.download(url, app.configure().mpceFolder(), dlData.filename)
            .setOkHttpClient(Utils.okHttpClient().build())
            .setUserAgent(Utils.ua(this))
            .doNotCacheResponse()
            .setTag("DS"+dlData.uid)
            .build()
            .setDownloadProgressListener { bytesDownloaded, totalBytes ->
                // Without a length from the server, the size the HEAD request gave stands in.
                val percent : Int = ((bytesDownloaded * 100) / (if (totalBytes > 0) totalBytes else dlData.filesize)).toInt()
                // Work is done only when the whole percent rises, which caps updates at about 100
                // per download. For example, 512000 of 1024000 bytes gives 50, and later callbacks
                // that still give 50 are skipped.
                if (currentPercent < percent){
                    // Status switches to DOWNLOAD_PROGRESS on the first updates, while the last
                    // percent is still 0 or 1.
                    if (currentPercent <= 1){
                        dlData.status = DOWNLOAD_PROGRESS
                    }
                    currentPercent = percent
                    sendingBroadCast(DOWNLOAD_PROGRESS, dlData.uid, bytesDownloaded)
                    dlData.downloaded = bytesDownloaded
                    notificationManager?.notify(dlData.notifid, notificationBuilder(dlData.notifid, remoteView(dlData, currentPercent)).build())
                }
        }.startDownload(object : DownloadListener{
            override fun onDownloadComplete() {
                // The expected size is recorded, not a counted byte total, so the broadcast and
                // the saved record both show the full size.
                dlData.downloaded = dlData.filesize
                dlData.status = DOWNLOAD_COMPLETE
                sendingBroadCast(DOWNLOAD_COMPLETE, dlData.uid, dlData.filesize)
                notificationManager?.notify(dlData.notifid, notificationBuilder(dlData.notifid, remoteView(dlData, 100)).build())
               downloadDB.add(dlData)
                dlList.remove(dlData.notifid)
                // The last running download removes the foreground notification and stops the
                // service. Otherwise only this download's notification is cancelled.
                if (dlList.size == 0){
                    stopForeground(true)
                    stopSelf()
                }else{
                    notificationManager?.cancel(dlData.notifid)
                }
            }

            override fun onError(anError: ANError) {
                val detail = anError.errorDetail
                // forceCancel from stopDownload reaches this callback too; this detail string
                // tells a cancel apart from a real failure.
                if (detail == "requestCancelledError"){
                    dlData.status = DOWNLOAD_CANCEL
                    sendingBroadCast(DOWNLOAD_CANCEL, dlData.uid, dlData.downloaded)
                }else {
                    dlData.status = DOWNLOAD_ERROR
                    sendingBroadCast(DOWNLOAD_ERROR, dlData.uid, dlData.downloaded)
                }
                dlList.remove(dlData.notifid)
                // The partial file is deleted after both a cancel and an error.
                val file = File("${app.configure().mpceFolder()}/${dlData.filename}")
                if (file.exists() && file.isFile){
                    file.delete()
                }
                // Same teardown as on completion: stop the service if this was the last download,
                // otherwise remove only this notification.
                if (dlList.size == 0){
                    stopForeground(true)
                    stopSelf()
                }else{
                    notificationManager?.cancel(dlData.notifid)
                }
            }

        })
    }

    /**
     * Rebuilds the notification id the way parseDlData does and cancels the request by its
     * "DS"+uid tag. The cancelled request's onError removes the same id again, which leaves the
     * list unchanged.
     */
    private fun stopDownload(id:Int){
        val notifId = "69$id"
        AndroidNetworking.forceCancel("DS$id")
        if (dlList.contains(notifId.toInt())) {
            dlList.remove(notifId.toInt())
        }
        if (dlList.size == 0){
            stopForeground(true)
            stopSelf()
        }else{
            notificationManager?.cancel(notifId.toInt())
        }
    }

    /**
     * Channels exist only from API 26. Creating a channel again with an existing id does not add a
     * second one.
     */
    private fun createChannel(notifId:Int, title:String?){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifChannelId = notifId.toString()
            val channel = NotificationChannel(notifChannelId, title, NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The channel id must be the same string createChannel used, or the notification has no
     * channel on API 26 and later.
     */
    internal fun notificationBuilder(notifId:Int, remoteView: RemoteViews): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, notifId.toString())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentIntent(intentOpen())
            .setCustomContentView(remoteView)
    }

    /**
     * A new RemoteViews is built on every update, with a 0 to 100 bar. Its cancel button sends
     * STOP_DOWNLOAD with this download's uid.
     */
    internal fun remoteView(dlData: DlData, progress: Int) : RemoteViews{
        val remoteView = RemoteViews(packageName, R.layout.notification_dl_service)
        remoteView.setTextViewText(R.id.titleService, dlData.title)
        remoteView.setProgressBar(R.id.downloadProgress, 100, progress, false)
        remoteView.setTextViewText(R.id.fsize, Utils.size(dlData.filesize))
        remoteView.setTextViewText(R.id.downloaded, Utils.size(dlData.downloaded))
        remoteView.setOnClickPendingIntent(R.id.downloadCancel, intentStop(dlData.uid))
        return remoteView
    }

    private fun intentStop(id:Int): PendingIntent{
        val intent = Intent(this, DownloadService::class.java)
        intent.action = STOP_DOWNLOAD
        intent.putExtra("id", id)
        // The download's id is the request code, so each download's stop intent keeps its own "id" extra.
        return PendingIntent.getService(this, id, intent,0)
    }

    /**
     * Opens SplashScreen, unless the package manager reports a launcher component, which is then
     * used instead. The fixed request code 6969 means every notification shares one PendingIntent.
     */
    private fun intentOpen(): PendingIntent{
        val intent = Intent(this, SplashScreen::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent!=null){
            val component = launchIntent.component
            if (component !=null){
                intent.component = component
            }
        }
        return PendingIntent.getActivity(this, 6969, intent, 0)
    }


    /**
     * Binding is refused; the service is driven only by started intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
