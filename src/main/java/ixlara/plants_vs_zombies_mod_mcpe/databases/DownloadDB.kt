/*
 * Records downloaded items in an SQLite table `download`, with the item's `uid` as the key used by
 * `exists` and `delete`. `list` rebuilds `DlData` objects newest first, using the autoincrement
 * `id` as insertion order. Errors are swallowed, so failures show up as no change, false, 0 or a
 * shorter list.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databases

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData

class DownloadDB(context: Context) : SQLiteOpenHelper(context, context.packageName + "_DownloadDB.db", null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        // `id` only orders rows, while lookups use `uid`. `filesize` is 0 when no value is given.
        db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,title TEXT,category TEXT,url TEXT,filename TEXT,thumb TEXT,filesize INTEGER DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS download")
    }

    /**
     * Nothing stops a second row with the same `uid`, so callers check `exists` before adding.
     */
    fun add(dlData: DlData) {
        val contentValues = ContentValues()
        contentValues.put("uid", dlData.uid)
        contentValues.put("title", dlData.title)
        contentValues.put("category", dlData.category)
        contentValues.put("url", dlData.url)
        contentValues.put("filename", dlData.filename)
        contentValues.put("thumb", dlData.thumb)
        contentValues.put("filesize", dlData.filesize)

        try {
            writableDatabase.insert("download", null, contentValues)
        } catch (ignored: SQLException) {
        }
    }

    fun delete(uid: Int) {
        // Removes every row with this `uid`. Under SQLite affinity rules, the quoted number is
        // compared numerically against the INTEGER column.
        val sql = "DELETE FROM download WHERE uid = '$uid'"

        try {
            writableDatabase.execSQL(sql)
        } catch (ignored: SQLException) {
        }
    }

    /**
     * True as soon as one matching row exists. False for no row, a null cursor or an
     * `SQLException`.
     */
    fun exists(uid: Int): Boolean {
        val selectQuery = "SELECT id FROM download WHERE uid = '$uid' LIMIT 1"

        try {
            val cursor = readableDatabase.rawQuery(selectQuery, null)
            cursor?.use {
                return it.moveToFirst()
            }
        } catch (e: SQLException) {
            return false
        }

        return false
    }

    fun count(): Int {
        return try {
            // The count is narrowed to Int, and any exception gives 0.
            DatabaseUtils.queryNumEntries(readableDatabase,"download").toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Newest downloads come first. If reading fails partway, the items already built are still
     * returned.
     */
    fun list(): List<DlData> {
        val list: MutableList<DlData> = ArrayList()

        try {
            val selectQuery = "SELECT * FROM download ORDER BY id DESC"
            readableDatabase.rawQuery(selectQuery, null).use { cursor ->
                if (cursor!!.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val item = DlData()
                        item.uid = cursor.getInt(cursor.getColumnIndex("uid"))
                        item.title = cursor.getString(cursor.getColumnIndex("title"))
                        item.category = cursor.getString(cursor.getColumnIndex("category"))
                        item.url = cursor.getString(cursor.getColumnIndex("url"))
                        item.filename = cursor.getString(cursor.getColumnIndex("filename"))
                        item.thumb = cursor.getString(cursor.getColumnIndex("thumb"))
                        // Read as Long to match the INTEGER size column.
                        item.filesize = cursor.getLong(cursor.getColumnIndex("filesize"))
                        list.add(item)
                        cursor.moveToNext()
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return list
    }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
