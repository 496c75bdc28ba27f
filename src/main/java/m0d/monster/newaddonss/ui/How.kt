/*
 * Shows two layer lists as fragments behind a pair of TopView tabs and swaps one into the
 * container when a tab is clicked. Before any list is shown, onCreate reads the comma-separated
 * "favorite" preference into a list of strings and stores it in Singleton.share.fLayers, so the
 * list adapters that read it see the saved values. The same two fragment instances are reused on
 * every switch.
 */
package m0d.monster.newaddonss.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.serv.PreferenceHelper
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.transparentStatusBar
import m0d.monster.newaddonss.ui.fragments.FLayerListFragment
import m0d.monster.newaddonss.ui.fragments.MLayerListFragment
import m0d.monster.newaddonss.views.TopView

class How : AppCompatActivity() {

    private lateinit var fragment1: MLayerListFragment
    private lateinit var fragment2: FLayerListFragment
    private lateinit var fragmentManager: FragmentManager
    private lateinit var prefs: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        transparentStatusBar()
        prefs = PreferenceHelper.defaultPrefs(this)
        // Splitting "3,7" gives ["3","7"], and splitting an empty or missing value gives [""].
        var fav = ArrayList(prefs.getString("favorite","")!!.split(","))
        // Drops a leading empty entry, so an unset preference becomes an empty list rather than
        // one blank id.
        if(fav.size > 0 && fav[0]=="")
        {
            fav.removeAt(0)
        }
        // This must run before the first showFrame below, because the lists read this field when
        // they bind.
        Singleton.share.fLayers = fav
        supportActionBar?.hide()
        fragmentManager = supportFragmentManager
        fragment1 = MLayerListFragment()
        fragment2 = FLayerListFragment()
        findViewById<TopView>(R.id.mlayer).setOnClickListener {
            showFrame(0)
        }
        findViewById<TopView>(R.id.flayer).setOnClickListener {
            showFrame(1)
        }
        // Running the click listener shows the first list and marks its tab active when the screen
        // opens.
        findViewById<TopView>(R.id.mlayer).performClick()
    }

    /**
     * Only 0 and 1 are handled; any other value changes nothing.
     */
    fun showFrame(pos: Int) {
        when (pos){
            0 -> {
                findViewById<TopView>(R.id.mlayer).setActive(true)
                findViewById<TopView>(R.id.flayer).setActive(false)
                val transaction = fragmentManager.beginTransaction()
                // The replace removes whichever fragment is currently in the container and tags
                // the new one "MList".
                transaction.replace(R.id.container, fragment1, "MList")
                transaction.commit()
            }
            1 -> {
                findViewById<TopView>(R.id.mlayer).setActive(false)
                findViewById<TopView>(R.id.flayer).setActive(true)
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment2, "FList")
                transaction.commit()
            }
        }
    }

}
