/*
 * Shows the add-on held in Singleton.share.currentLayer. onCreate fills in the title, the
 * description and an image read from the assets folder fork, then draws the star. A tap on the
 * star runs changeF, which rebuilds the favourites from the "favorite" preference and toggles
 * currentPos in them. It stores the result in both Singleton.share.fLayers and the preference,
 * then redraws the star from fLayers.
 */
package m0d.monster.newaddonss.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.serv.PreferenceHelper
import m0d.monster.newaddonss.serv.Singleton

/**
 * Shows the add-on picked in a list (Singleton.share.currentLayer, index currentPos in o4w_list)
 * with its star, which toggles that index in the favourites as the lists do.
 */
class Festival : AppCompatActivity() {

    private lateinit var star: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)
        // The !! throws if currentLayer is still null when this activity is created.
        val layer = Singleton.share.currentLayer!!
        findViewById<TextView>(R.id.festival_title).text = layer.o4wt3
        findViewById<TextView>(R.id.festival_desc).text = layer.o4wd4
        findViewById<ImageView>(R.id.festival_image)
            .setImageDrawable(assets.open("fork/" + layer.o4wi1).use { Drawable.createFromStream(it, null) })
        star = findViewById(R.id.festival_star)
        star.setOnClickListener { changeF() }
        showStar()
    }

    private fun changeF() {
        val prefs = PreferenceHelper.defaultPrefs(this)
        // Splitting an empty preference gives [""], so that lone empty entry is dropped; "2,0"
        // gives ["2","0"].
        val list = ArrayList(prefs.getString("favorite", "")!!.split(","))
        if (list.size > 0 && list[0] == "") {
            list.removeAt(0)
        }
        val pos = Singleton.share.currentPos.toString()
        // remove returns false when pos was absent, so it is added; pos 2 with ["2","0"] leaves
        // ["0"], and pos 1 gives ["2","0","1"].
        if (!list.remove(pos)) {
            list.add(pos)
        }
        Singleton.share.fLayers = list
        PreferenceHelper.set(prefs, "favorite", list.joinToString(","))
        showStar()
    }

    private fun showStar() {
        val selected = Singleton.share.fLayers.contains(Singleton.share.currentPos.toString())
        star.setImageResource(if (selected) R.drawable.ic_selected_layer else R.drawable.ic_unselected_layer)
    }
}
