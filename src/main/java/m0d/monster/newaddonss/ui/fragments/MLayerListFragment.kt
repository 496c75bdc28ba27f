/*
 * Shows the whole o4w_list, and tapping a row opens Festival after storing that layer and its
 * position in Singleton.share. The isDetailOpen flag blocks repeat taps until the next resume.
 * changeF toggles pos in the comma-separated "favorite" preference and in fLayers, then redraws
 * every row. Because pos is used directly as a full-list index, it also serves as the favorite
 * key.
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
import m0d.monster.newaddonss.serv.PreferenceHelper
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.ui.Festival
import m0d.monster.newaddonss.ui.LayerDelegate
import m0d.monster.newaddonss.ui.MyMLayerListRecyclerViewAdapter

/**
 * A fragment representing a list of Items.
 */
class MLayerListFragment : Fragment(), LayerDelegate {

    /**
     * Stays 1 when no arguments are given. Any value of 1 or less gives a single-column list.
     */
    private var columnCount = 1
    private lateinit var mAdapter: MyMLayerListRecyclerViewAdapter
    private lateinit var prefs: SharedPreferences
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

        // The adapter gets the list straight from Singleton.share rather than a copy made here.
        // The `!!` throws if fm is null at this point.
        mAdapter = MyMLayerListRecyclerViewAdapter(Singleton.share.fm!!.o4w_list, this)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = mAdapter
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        isDetailOpen = false
        // Redraws every row on return, so favorite marks changed elsewhere show up.
        mAdapter.notifyDataSetChanged()
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
                MLayerListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_COLUMN_COUNT, columnCount)
                    }
                }
    }

    override fun layerSelect(pos: Int) {
        if (isDetailOpen) return
        val intent = Intent(requireContext(), Festival::class.java)
        Singleton.share.currentLayer = Singleton.share.fm!!.o4w_list[pos]
        // pos is stored as the full-list index. This matches changeF, which uses it as the
        // favorite key.
        Singleton.share.currentPos = pos
        isDetailOpen = true
        requireActivity().startActivity(intent)
    }

    override fun changeF(pos: Int) {
        prefs = PreferenceHelper.defaultPrefs(requireContext())
        // Splitting an empty string yields [""], so that entry is removed below.
        val favArray = prefs.getString("favorite", "")!!.split(",")
        val list = ArrayList(favArray)
        if (list.size > 0) {
            if (list[0] == "") {
                list.removeAt(0)
            }
        }

        // Toggle behaviour: with "2,5" stored, pos 5 gives "2", and pos 3 gives "2,5,3".
        if (list.contains(pos.toString())) {
            list.remove(pos.toString())

        } else {
            list.add(pos.toString())
        }
        Singleton.share.fLayers = list

        PreferenceHelper.set(prefs, "favorite", list.joinToString(","))
        // Every row is redrawn because a single changed row is not tracked here.
        mAdapter.notifyDataSetChanged()
    }
}
