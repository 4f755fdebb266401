/*
 * Holds a growing list of DlData rows for a RecyclerView; the host fills it through add and
 * empties it through clear. Binding shows the title, loads the thumbnail only when its string is
 * non-empty, and shows the category overlay only when that is non-empty. A tap on a row reports
 * its DlData to the Listener.
 */
package ixlara.plants_vs_zombies_mod_mcpe.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixlara.plants_vs_zombies_mod_mcpe.databinding.AdapterDlitemBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init

class AdapterDlItem(var init: Init, private var listener: Listener) :
    RecyclerView.Adapter<AdapterDlItem.ViewHolder>() {

    private val list = ArrayList<DlData>()

    @SuppressLint("NotifyDataSetChanged")
    fun add(dlDatas: List<DlData>) {
        for (data in dlDatas) {
            list.add(list.size, data)
            notifyItemInserted(list.size - 1)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        list.clear()
        // A full refresh is used because every position is removed at once.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        // An empty thumb skips loading, so a recycled holder keeps the image it showed last.
        if (item.thumb.isNotEmpty()) {
            holder.thumbnail.setImageURI(item.thumb)
        }
        holder.rootView.setOnClickListener {
            listener.onSelected(item)
        }
        if (item.category.isNotEmpty()) {
            holder.txtOverlay.text = item.category
            holder.txtOverlay.visibility = View.VISIBLE
        } else {
            // GONE takes the overlay out of the layout, and this branch also hides it again on
            // holders reused from a row that had a category.
            holder.txtOverlay.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterDlitemBinding.inflate(
                LayoutInflater.from(init.activity),
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: AdapterDlitemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rootView=itemView.rootView
        val thumbnail=itemView.thumbnail
        val title=itemView.title
        var txtOverlay = itemView.txtOverlay
    }

    interface Listener {
        fun onSelected(dlData: DlData)
    }
}
