/*
 * Keeps app settings as name and text-value rows in one SQLite table `config`, read and written
 * through four private helpers: `getStr`, `isExists`, `add` and `update`. The public set/default
 * methods insert a row only when its name is absent, so repeated calls keep stored values.
 * `update` changes existing rows only, so a name must be seeded before its update method has any
 * effect. The JSON settings object is parsed once and cached in memory.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databases

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build

import com.google.gson.Gson

import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Config
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class Configure(context: Context) : SQLiteOpenHelper(context, context.packageName + "_ConfigDB.db", null, DATABASE_VERSION) {
    /**
     * Filled on the first `config()` call and never reloaded after that, so later `setConfig`
     * writes are not reflected in this instance.
     */
    private var config: Config? = null

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE config (name TEXT,data TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS config")
    }

    /**
     * Seeds both rating rows with "0" only when they are missing, so calling this on every start
     * keeps earlier answers.
     */
    fun setRate() {
        if (!isExists("rate_app")) {
            add("rate_app", "0")
        }
        if (!isExists("rate_time")) {
            add("rate_time", "0")
        }
    }

    fun updateRate() {
        if (isExists("rate_app")) {
            update("rate_app", "1")
        }
    }

    fun getRate(): Int {
        val str = getStr("rate_app")
        // Stored values come from this class as "0" or "1", and a missing row reads as 0.
        return if (str == null) 0 else str.toInt()
    }

    fun getRateTime(): Int {
        val str = getStr("rate_time")
        return if (str == null) 0 else str.toInt()
    }

    fun updateRateTime() {
        // Has no effect until `setRate` has created the `rate_time` row.
        update("rate_time", Utils.timestamp().toString())
    }

    /**
     * With no row, an empty string stores the serialized default `Config`, and any other string is
     * stored as given. With a row, only a non-empty string replaces it, so `setConfig("")` never
     * clears saved settings.
     */
    fun setConfig(str: String) {
        val exists = isExists("jconfig")
        if (!exists) {
            var config = str
            if (config.isEmpty()) {
                config = Gson().toJson(Config())
            }
            add("jconfig", config)
        } else if (str.isNotEmpty()) {
            update("jconfig", str)
        }
    }

    private fun getConfig(gson: Gson) {
        val jconfig = getStr("jconfig")
        if (jconfig != null) {
            config = gson.fromJson(jconfig, Config::class.java)
        }
    }

    /**
     * Requires that `setConfig` has stored a `jconfig` row, because with no row the cache stays
     * null and `!!` throws.
     */
    fun config(): Config {
        if (config == null) {
            getConfig(Gson())
        }
        return config!!
    }

    fun setDefaultStorageUtils() {
        if (!isExists("storage_permission")) {
            // From API 23 on, permissions are granted at runtime, so the flag starts at "0". Older
            // versions start at "1".
            add("storage_permission", if (Build.VERSION.SDK_INT >= 23) "0" else "1")
        }
        if (!isExists("mpce_folder")) {
            add("mpce_folder", "")
        }
    }

    fun setStoragePermission(str: String) {
        update("storage_permission", str)
    }

    fun setMpceFolder(str: String) {
        update("mpce_folder", str)
    }

    fun storagePermission(): Boolean {
        val permission = getStr("storage_permission")
        return permission == "1"
    }

    fun hasMpceFolder(): Boolean {
        val folder = getStr("mpce_folder")
        // Only the seeded empty string gives false. A missing row returns null, which also counts
        // as having a folder.
        return folder != ""
    }

    fun mpceFolder(): String {
        return getStr("mpce_folder")!!
    }

    fun setDefaultLastInterstitial() {
        if (!isExists("last_interstitial")) {
            add("last_interstitial", "0")
        }
    }

    /**
     * The first call seeds "0" and returns false. Later calls return true for any stored value
     * other than "0".
     */
    fun setHasMode(): Boolean {
        if (!isExists("has_mode")) {
            add("has_mode", "0")
            return false
        }
        return !getStr("has_mode").equals("0")
    }

    fun updateHasMode() {
        if (!isExists("has_mode")) {
            add("has_mode", "1")
        } else {
            update("has_mode", "1")
        }
    }

    fun setDarkMode(darkMode: Boolean) {
        val value = if (darkMode) "1" else "0"
        if (!isExists("dark_mode")) {
            add("dark_mode", value)
        } else {
            update("dark_mode", value)
        }
    }

    fun darkMode(): Boolean {
        val darkMode = getStr("dark_mode")
        // A missing row gives null, which reads as dark mode on.
        return darkMode != "0"
    }

    /**
     * Returns the data of the first matching row, or null when no row has that name.
     */
    private fun getStr(s: String?): String? {
        val sql = "SELECT data FROM config WHERE name = '$s'"
        val cursor = readableDatabase.rawQuery(sql, null)
        var data: String? = null

        cursor?.use {
            if (it.moveToFirst()) {
                data = it.getString(it.getColumnIndex("data"))
            }
        }

        return data
    }

    private fun isExists(s: String): Boolean {
        val sql = "SELECT data FROM config WHERE name = '$s' LIMIT 1"
        val cursor = readableDatabase.rawQuery(sql, null)
        var res = false

        cursor?.use {
            res = it.moveToFirst()
        }

        return res
    }

    /**
     * The table has no unique key, so duplicates are possible and callers check `isExists` first.
     * An `SQLException` is swallowed and nothing is stored.
     */
    private fun add(name: String, value: String) {
        try {
            val contentValues = ContentValues()
            contentValues.put("name", name)
            contentValues.put("data", value)
            readableDatabase.insert("config", null, contentValues)
        } catch (ignored: SQLException) {

        }
    }

    private fun update(name: String, value: String) {
        val sql = "UPDATE config SET data = ? WHERE name = ?"
        // The values are bound as arguments. A name with no row updates zero rows without error.
        writableDatabase.execSQL(sql, arrayOf<Any>(value, name))
    }

    fun intToBoolean(value: Int): Boolean {
        // Only 1 maps to true, so 0, 2 or -1 all give false.
        return value == 1
    }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
