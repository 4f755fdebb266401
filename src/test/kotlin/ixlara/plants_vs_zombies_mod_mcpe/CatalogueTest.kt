/*
 * Exercises search, the item page and favourites against the local API server that the host base
 * class starts. Search and item screens are opened with "query" or "id" extras after mainPage(),
 * so the app has first run its launch path. idle() with a condition then waits for the network
 * answer. Favourites are checked both on screen and directly through FavoriteDB, so the database
 * and the UI must agree after every toggle.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import ixlara.plants_vs_zombies_mod_mcpe.activity.Favorite
import ixlara.plants_vs_zombies_mod_mcpe.activity.SearchItem
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewItem
import ixlara.plants_vs_zombies_mod_mcpe.databases.FavoriteDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J7 search, J8 item page, J9 favourites. */
class CatalogueTest : AppTest() {
    private fun search(query: String): SearchItem {
        mainPage()
        return open(SearchItem::class.java, Intent(app, SearchItem::class.java).putExtra("query", query))
    }

    private fun item(id: Int): ViewItem {
        mainPage()
        val item = open(ViewItem::class.java, Intent(app, ViewItem::class.java).putExtra("id", id))
        // The page either loads its item or finishes on failure. Waiting on both lets the
        // unknown-id test reach its assertions instead of timing out.
        idle { item.item != null || item.isFinishing }
        return item
    }

    /**
     * Reads each table row as "label=value" from its first two TextViews, so a row laid out any
     * other way fails the cast.
     */
    private fun rows(item: ViewItem) = item.findViewById<TableLayout>(R.id.tabLayout).let { table ->
        (0 until table.childCount).map { i ->
            (table.getChildAt(i) as TableRow).let { "${(it.getChildAt(0) as TextView).text}=${(it.getChildAt(1) as TextView).text}" }
        }
    }

    @Test
    fun searchFromMainPageListsPagesAndOpensAnItem() {
        val main = mainPage()
        val box = main.findViewById<TextInputEditText>(R.id.textInputEditText)
        // A blank query must start nothing; started() returns null when no activity was launched.
        box.setText("   ")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNull(started(main))
        box.setText("zombie")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = next(main, SearchItem::class.java)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds 10 results. Scrolling to the last one loads the next page, which
        // brings this query's total to 12 against the test server.
        idle { list.adapter!!.itemCount == 10 }
        list.smoothScrollToPosition(9)
        idle { list.adapter!!.itemCount == 12 }
        list.scrollToPosition(0)
        idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val item = next(search, ViewItem::class.java)
        idle { item.item != null }
        assertEquals("Peashooter Zombie Defense", item.findViewById<MaterialToolbar>(R.id.toolbar).title)
    }

    @Test
    fun searchToastsNotFoundAndSearchMode() {
        search("xyz")
        idle { toast() != null }
        assertEquals(app.getString(R.string.msg_search_not_found, "xyz"), toast())
        val words = search("garden zombie")
        // toast() reports only the latest toast, so the test waits until it differs from the first
        // search's toast before checking the second.
        idle { toast() != app.getString(R.string.msg_search_not_found, "xyz") }
        assertEquals(app.getString(R.string.msg_search_mode, "garden zombie"), toast())
        assertEquals(10, words.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun itemPageShowsRowsAndDescriptions() {
        val text = item(2)
        // Item 2 has a plain-text description shown in tvDesc. Item 1 has an HTML description,
        // loaded into the WebView from the server's pages path.
        assertEquals(listOf("Title=Sunflower Zombie Garden", "Size=388 B", "Category=Skin", "Extension=mcaddon"), rows(text))
        assertEquals(View.VISIBLE, text.findViewById<View>(R.id.tvDesc).visibility)
        assertTrue(text.findViewById<TextView>(R.id.tvDesc).text.startsWith("Sunflower Zombie Garden: a skin"))
        val html = item(1)
        assertEquals("http://localhost:${server.address.port}/pages/peashooter.html",
            org.robolectric.Shadows.shadowOf(html.findViewById<WebView>(R.id.descHtml)).lastLoadedUrl)
    }

    @Test
    fun unknownItemToastsAndCloses() {
        val item = item(999)
        assertTrue(item.isFinishing)
        assertEquals(app.getString(R.string.get_item_failed), toast())
    }

    @Test
    fun favouritesAddRemoveListViewAndDelete() {
        val item = item(2)
        click(item, R.id.addFavorite)
        assertEquals(app.getString(R.string.add_to_favorite_success), toast())
        assertTrue(FavoriteDB(app).exists(2))
        // Each click on addFavorite toggles the state: add, remove, then add again, which leaves
        // exactly one entry for the favourites screen.
        click(item, R.id.addFavorite)
        assertEquals(app.getString(R.string.remove_from_favorite_success), toast())
        assertFalse(FavoriteDB(app).exists(2))
        click(item, R.id.addFavorite)
        val favorite = open(Favorite::class.java)
        val list = favorite.findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // In the favourite's dialog, positive opens the item page with its id; negative deletes
        // the entry from both the list and FavoriteDB.
        button(AlertDialog.BUTTON_POSITIVE)
        assertEquals(2, started(favorite)!!.getIntExtra("id", 0))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        button(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(FavoriteDB(app).exists(2))
    }
}
