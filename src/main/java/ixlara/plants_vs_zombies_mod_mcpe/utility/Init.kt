/*
 * Bundles the activity, its context and resources, a new Gson instance and the App into one
 * object, which the utility helpers take as their argument.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import ixlara.plants_vs_zombies_mod_mcpe.activity.App

class Init(appCompatActivity: AppCompatActivity, app: App) {
    val activity = appCompatActivity
    val gson: Gson = Gson()
    val context: Context = appCompatActivity
    val resources: Resources = appCompatActivity.resources
    val app: App = app
}
