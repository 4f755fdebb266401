/*
 * Inflates one unattached key/value row and fills its two text fields; the caller adds the
 * returned root to a parent.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.view.LayoutInflater
import android.view.View
import ixlara.plants_vs_zombies_mod_mcpe.databinding.TabRowBinding

class TabRow(var init: Init) {
    fun add(key: String, value: String): View {
        val binding = TabRowBinding.inflate(LayoutInflater.from(init.activity))
        binding.rowKey.setText(key)
        binding.rowValue.setText(value)
        return binding.root
    }
}
