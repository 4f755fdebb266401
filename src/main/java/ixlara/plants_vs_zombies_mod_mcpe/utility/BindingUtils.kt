/*
 * Inflates the message dialog layout from init's activity and has App place a rectangle ad in it
 * before callers fill the message.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.view.LayoutInflater
import ixlara.plants_vs_zombies_mod_mcpe.databinding.DialogMsgWithAdsBinding

object BindingUtils {
    fun dialogMsgWithAds(init: Init): DialogMsgWithAdsBinding {
        val binding = DialogMsgWithAdsBinding.inflate( LayoutInflater.from(init.activity))
        init.app.rectangle(init.activity, binding.rectangleAds)
        return binding
    }
}
