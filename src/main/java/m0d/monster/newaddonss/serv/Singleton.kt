package m0d.monster.newaddonss.serv

import m0d.monster.newaddonss.models.FrameModel
import m0d.monster.newaddonss.models.LayerModel

/**
 * The app's shared state: the loaded add-ons, the favourites (o4w_list indices as strings) and the
 * add-on the detail screen shows.
 */
class Singleton {
    var data: String? = null
    var fm: FrameModel? = null
    /**
     * Holds o4w_list indices as strings, the same values stored comma-joined under the "favorite"
     * preference.
     */
    var fLayers = ArrayList<String>()
    var currentLayer: LayerModel? = null
    var currentPos = 0

    companion object {
        val share = Singleton()
    }
}
