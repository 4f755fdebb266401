/*
 * Shows a fixed list of Item cards in a RecyclerView, read once from AppConfig.customItemData()
 * when the adapter is built. Each card gets its title, its category label and a thumbnail loaded
 * from the app's bundled items asset folder. A tap hands the bound Item to the Listener given by
 * the host.
 */
package ixlara.plants_vs_zombies_mod_mcpe.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixlara.plants_vs_zombies_mod_mcpe.databinding.AdapterCustomItemBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppConfig
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init

class AdapterCustomItem(var init: Init, private var listener: Listener) :
    RecyclerView.Adapter<AdapterCustomItem.ViewHolder>() {

    /**
     * Read only at construction and never changed here, so getItemCount stays at this size for the
     * adapter's life.
     */
    private val list = AppConfig.customItemData()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        holder.txtOverlay.text = item.category
        holder.thumbnail.setImageURI(Uri.parse("asset:///items/" + item.thumb), null)

        holder.rootView.setOnClickListener {
            listener.onSelected(item)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterCustomItemBinding.inflate(
                LayoutInflater.from(init.activity),
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: AdapterCustomItemBinding) : RecyclerView.ViewHolder(itemView.root) {
            val rootView=itemView.rootView
       val thumbnail=itemView.thumbnail
      val title=itemView.title
         var txtOverlay = itemView.txtOverlay
    }

    interface Listener {
        fun onSelected(item: Item)
    }
}
