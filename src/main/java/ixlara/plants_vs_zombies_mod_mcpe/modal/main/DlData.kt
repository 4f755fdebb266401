/*
 * Mutable record of one download entry; reading a lateinit field before it is assigned throws.
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.main

class DlData {
    var uid: Int = 0
    lateinit var title: String
    lateinit var url: String
    lateinit var filename: String

    var status: Int = 0
    var filesize: Long = 0
    var downloaded: Long = 0
    var notifid: Int = 0
    lateinit var thumb: String
    lateinit var category: String
}
