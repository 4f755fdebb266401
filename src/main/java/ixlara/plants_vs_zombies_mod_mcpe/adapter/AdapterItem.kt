/*
 * Holds a growing list of Item rows for a RecyclerView; the host fills it through add and empties
 * it through clear. Binding sets the title, loads the thumbnail only when thumb is non-null, and
 * shows the category overlay only when category is non-null. A tap on a row reports its Item to
 * the Listener.
 */
package ixlara.plants_vs_zombies_mod_mcpe.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixlara.plants_vs_zombies_mod_mcpe.databinding.AdapterItemBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init

class AdapterItem(var init: Init, private var listener: Listener) :
    RecyclerView.Adapter<AdapterItem.ViewHolder>() {

    private val list = arrayListOf<Item>()

    @SuppressLint("NotifyDataSetChanged")
    fun add(items: List<Item>) {
        for (item in items) {
            list.add(list.size, item)
            notifyItemInserted(list.size - 1)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        this.list.clear()
        // Every position goes at once, so the whole view is told to refresh.
        this.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        val thumb = item.thumb
        // A null thumb skips loading, leaving whatever image a recycled holder showed before.
        if (thumb != null) {
            holder.thumbnail.setImageURI(thumb)
        }
        holder.rootView.setOnClickListener {
            listener.onSelected(item)
        }
        val category = item.category
        // The else branch matters for recycling: it hides an overlay left visible by the row this
        // holder showed earlier.
        if (category != null) {
            holder.txtOverlay.text = category
            holder.txtOverlay.visibility = View.VISIBLE
        } else {
            holder.txtOverlay.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemBinding.inflate(
                LayoutInflater.from(init.activity),
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: AdapterItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rootView=itemView.rootView
        val thumbnail=itemView.thumbnail
        val title=itemView.title
        var txtOverlay = itemView.txtOverlay
    }

    interface Listener {
        fun onSelected(item: Item)
    }
}
