/*
 * Holds the root object that Gson parses from the vehicle.json asset.
 */
package m0d.monster.newaddonss.models

import java.util.ArrayList

data class FrameModel(
    val o4w_hns: String,
    val o4w_list: ArrayList<LayerModel>,
    val o4w_dza: String
)
