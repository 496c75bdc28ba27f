/*
 * Shows only the favorite layers, meaning entries of Singleton.share.fm!!.o4w_list whose index
 * appears as a string in Singleton.share.fLayers. flist is rebuilt from that filter on every
 * resume and after every favorite toggle. Tapping a row stores the layer and its full-list index
 * in Singleton.share, then opens Festival. changeF rewrites the comma-separated "favorite"
 * preference and fLayers, then refilters so an unfavorited row disappears. onCreateView must run
 * before onResume or updateF, because both use the lateinit fAdapter.
 */
package m0d.monster.newaddonss.ui.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.models.LayerModel
import m0d.monster.newaddonss.serv.PreferenceHelper
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.ui.LayerDelegate
import m0d.monster.newaddonss.ui.Festival
import m0d.monster.newaddonss.ui.MyFLayerListRecyclerViewAdapter

/**
 * A fragment representing a list of Items.
 */
class FLayerListFragment : Fragment(), LayerDelegate {

    /**
     * Stays 1 when no arguments are given. Any value of 1 or less gives a single-column list.
     */
    private var columnCount = 1
    private lateinit var fAdapter: MyFLayerListRecyclerViewAdapter
    /**
     * The adapter is given this same instance, so it is cleared and refilled in place rather than
     * replaced. Each refill is followed by notifyDataSetChanged.
     */
    private val flist = ArrayList<LayerModel>()
    private lateinit var prefs: SharedPreferences
    /**
     * Stops a second tap from starting another Festival until onResume clears this flag.
     */
    private var isDetailOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_item_list, container, false)

        fAdapter = MyFLayerListRecyclerViewAdapter(flist, this)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = fAdapter
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        isDetailOpen = false
        flist.clear()

        // Keeps full-list order. For example, fLayers ["7","2"] yields the items at indices 2 then
        // 7.
        for (i in 0 until Singleton.share.fm!!.o4w_list.size) {
            if (Singleton.share.fLayers.contains(i.toString())) {
                flist.add(Singleton.share.fm!!.o4w_list[i])
            }
        }

        fAdapter.notifyDataSetChanged()

    }

    fun updateF() {
        flist.clear()
        for (i in 0 until Singleton.share.fm!!.o4w_list.size) {
            if (Singleton.share.fLayers.contains(i.toString())) {
                flist.add(Singleton.share.fm!!.o4w_list[i])
            }
        }
        fAdapter.notifyDataSetChanged()
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
                FLayerListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_COLUMN_COUNT, columnCount)
                    }
                }
    }

    override fun layerSelect(pos: Int) {
        if (isDetailOpen) return
        val intent = Intent(requireContext(), Festival::class.java)

        val currentLayer = flist[pos]
        // Rows here are filtered, so pos is not a full-list index. indexOf finds the first
        // full-list element equal to this layer.
        val currentPos = Singleton.share.fm!!.o4w_list.indexOf(currentLayer)
        Singleton.share.currentLayer = flist[pos]
        Singleton.share.currentPos = currentPos
        isDetailOpen = true
        requireActivity().startActivity(intent)

    }

    override fun changeF(pos: Int) {
        prefs = PreferenceHelper.defaultPrefs(requireContext())
        // Splitting an empty string yields [""], so that stray empty entry is dropped below. For
        // example, "" gives [] and "3,7" gives ["3","7"].
        val favArray = prefs.getString("favorite", "")!!.split(",")
        val list = ArrayList(favArray)
        if (list.size > 0) {
            if (list[0] == "") {
                list.removeAt(0)
            }
        }

        // Favorites are stored by index in the full layer list
        var layerIndex = -1
        for (i in 0 until Singleton.share.fm!!.o4w_list.size) {

            // Items are matched on o4w_belw. The loop does not break, so with duplicates the last
            // matching index wins.
            if (Singleton.share.fm!!.o4w_list[i].o4w_belw == flist[pos].o4w_belw) {
                layerIndex = i
            }
        }

        // With no match the list is left unchanged, but it is still saved and refiltered below.
        if (layerIndex != -1) {

            if (list.contains(layerIndex.toString())) {
                list.remove(layerIndex.toString())

            } else {
                list.add(layerIndex.toString())
            }
        }

        PreferenceHelper.set(prefs, "favorite", list.joinToString(","))
        // fLayers must be updated before updateF, because updateF filters on it.
        Singleton.share.fLayers = list
        updateF()
    }
}
