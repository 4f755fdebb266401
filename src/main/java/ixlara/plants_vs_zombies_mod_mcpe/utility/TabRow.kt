package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.view.LayoutInflater
import android.view.View
import android.widget.TableRow
import ixlara.plants_vs_zombies_mod_mcpe.databinding.TabRowBinding

class TabRow(var init: Init) {
    /**
     * Inflates a fresh row with no parent; the caller must add it to its table.
     */
    fun add(key: String, value: String): View {
        val kit = TabRowBinding.inflate(LayoutInflater.from(init.activity))
        kit.rowKey.setText(key)
        kit.rowValue.setText(value)
        val root: TableRow = kit.root
        return root
    }
}
