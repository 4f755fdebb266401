/*
 * Saves favorite items as JSON text in an SQLite table `favorite`, keyed by a `uid` column. `add`,
 * `exists` and `delete` work by `uid`. `list` turns each stored string back into an `Item` with
 * Gson, newest first.
 */
package ixlara.plants_vs_zombies_mod_mcpe.databases

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson

import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item

class FavoriteDB(context: Context) : SQLiteOpenHelper(context, context.packageName + "_favoriteDB.db", null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        // `uid` has TEXT affinity, so integers passed in are stored as text such as "5", which
        // matches the quoted values in the queries.
        db.execSQL("CREATE TABLE favorite(id INTEGER PRIMARY KEY AUTOINCREMENT,uid TEXT,item TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Do nothing.
    }

    /**
     * Returns true whenever no `SQLException` escapes. The row id that `insert` returns is not
     * checked, and duplicates are not prevented.
     */
    fun add(uid: Int, item: String): Boolean {
        return try {
            val contentValues = ContentValues()
            contentValues.put("uid", uid)
            contentValues.put("item", item)
            readableDatabase.insert("favorite", null, contentValues)
            true
        } catch (ignored: SQLException) {
            false
        }
    }

    fun exists(uid: Int): Boolean {
        val sql = "SELECT id FROM favorite WHERE uid = '$uid' LIMIT 1"
        return try {
            // `return` inside `use` leaves the function after the cursor closes. `?: false` covers
            // a null cursor.
            readableDatabase.rawQuery(sql, null)?.use {
                return it.moveToFirst()
            } ?: false
        } catch (e: SQLException) {
            false
        }
    }

    fun delete(uid: Int): Boolean {
        // Deletes every favorite row for this `uid` and reports true unless an `SQLException` is
        // thrown.
        val sql = "DELETE FROM favorite WHERE uid = '$uid'"
        return try {
            writableDatabase.execSQL(sql)
            true
        } catch (ignored: SQLException) {
            false
        }
    }
    
    /**
     * If one row's JSON fails to parse, the loop stops there and only the items parsed before it
     * are returned.
     */
    fun list(): List<Item> {
        val items: MutableList<Item> = ArrayList()
        val gson = Gson()

        try {
            val selectQuery = "SELECT * FROM favorite ORDER BY id DESC"

            readableDatabase.rawQuery(selectQuery, null).use { cursor ->
                if (cursor!!.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val item: Item = gson.fromJson(cursor.getString(cursor.getColumnIndex("item")), Item::class.java)
                        items.add(item)
                        cursor.moveToNext()
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return items
    }

    /**
     * Counts all rows, duplicates included, and returns 0 on any exception.
     */
    fun count(): Int {
        return try {
            DatabaseUtils.queryNumEntries(readableDatabase, "favorite").toInt()
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
