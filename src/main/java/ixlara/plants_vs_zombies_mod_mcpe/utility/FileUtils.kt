/*
 * Keeps download database rows and files in the configured mpce folder in step.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import java.io.File

object FileUtils {
    /**
     * Returns true only when both the row for id and the file exist. A file with no row is
     * deleted, and a row with no file is removed.
     */
    fun exists(id: Int, filename: String, init: Init, downloadDB: DownloadDB): Boolean {
        val file = File(init.app.configure().mpceFolder() + "/" + filename)
        if (!downloadDB.exists(id)) {
            if (file.exists()) file.delete()
            return false
        }
        if (!file.exists()) {
            downloadDB.delete(id)
            return false
        }
        return true
    }

    /**
     * Removes the row for dlData.uid when its file is gone.
     */
    fun exists(init: Init, dlData: DlData, downloadDB: DownloadDB) {
        val file = File(init.app.configure().mpceFolder() + "/" + dlData.filename)
        if (!file.exists()) downloadDB.delete(dlData.uid)
    }
}
