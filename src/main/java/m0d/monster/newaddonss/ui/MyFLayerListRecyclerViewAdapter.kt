/*
 * Binds LayerModel items into layer_item rows and sends row and marker-icon clicks to a
 * LayerDelegate as the bound position. Each row loads its image from the app's "fork/" assets
 * folder, and both the image and the row are clipped to the shape of their background. Every row
 * gets the selected marker icon, whatever the item holds.
 */
package m0d.monster.newaddonss.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.models.LayerModel

class MyFLayerListRecyclerViewAdapter(
    private val values: List<LayerModel>,
    private val listener: LayerDelegate
) : RecyclerView.Adapter<MyFLayerListRecyclerViewAdapter.ViewHolder>() {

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
        // Builds the asset path by prefixing the item's o4wi1 value with "fork/".
        val ims = holder.image.context.assets.open("fork/"+item.o4wi1)
        // The use block closes the asset stream once decoding is done, even if decoding throws.
        val d = ims.use { Drawable.createFromStream(it, null) }
        holder.image.setImageDrawable(d)
        holder.image.outlineProvider = ViewOutlineProvider.BACKGROUND
        holder.image.clipToOutline = true
        holder.v.outlineProvider = ViewOutlineProvider.BACKGROUND
        holder.v.clipToOutline = true
        // Captures the position at bind time, so the listener receives the position from the last
        // bind of this holder.
        holder.fImage.setOnClickListener { listener.changeF(position) }
        holder.v.setOnClickListener { listener.layerSelect(position) }
        // This is the same icon for every row and is not read from the item.
        holder.fImage.setImageResource(R.drawable.ic_selected_layer)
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
