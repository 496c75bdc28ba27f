/*
 * Binds LayerModel items into layer_item rows in the same way as the other layer adapter. It also
 * sets each row's marker icon from Singleton.share.fLayers, which How fills from the saved
 * "favorite" preference. Clicks on a row or its marker reach the LayerDelegate as the bound
 * position. A changed favorites list shows up only when rows are bound again.
 */
package m0d.monster.newaddonss.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.models.LayerModel
import m0d.monster.newaddonss.serv.Singleton

class MyMLayerListRecyclerViewAdapter(
    private val values: List<LayerModel>, private val listener: LayerDelegate
) : RecyclerView.Adapter<MyMLayerListRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layer_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.title.text = item.o4wt3
        holder.desc.text = item.o4wd4
        val ims = holder.image.context.assets.open("fork/"+item.o4wi1)
        val d = ims.use { Drawable.createFromStream(it, null) }
        holder.image.setImageDrawable(d)
        // Gives the image a background, so that clipToOutline has a shape to clip to through the
        // default background outline.
        holder.image.setBackgroundResource(R.drawable.image_bg)
        holder.v.setOnClickListener { listener.layerSelect(position) }
        holder.fImage.setOnClickListener { listener.changeF(position) }
        // Entries are strings, so position 3 matches the entry "3" that comes from splitting the
        // preference.
        if(Singleton.share.fLayers.contains(position.toString()))
        {
            holder.fImage.setImageResource(R.drawable.ic_selected_layer)
        }
        else
        {
            holder.fImage.setImageResource(R.drawable.ic_unselected_layer)
        }
        holder.image.clipToOutline = true
        // Lets the row's children draw outside their own bounds. The row's outline still clips
        // them because of the line after this one.
        holder.v.clipChildren = false
        holder.v.clipToOutline = true
    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val v: ConstraintLayout = view.findViewById(R.id.ll_root)
        val title: TextView = view.findViewById(R.id.li_title)
        val desc: TextView = view.findViewById(R.id.li_desc)
        val image: AppCompatImageView = view.findViewById(R.id.li_image)
        val fImage: ImageView = view.findViewById(R.id.li_fb)
    }

}
