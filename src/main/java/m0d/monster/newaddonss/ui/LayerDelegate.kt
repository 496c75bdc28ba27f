/*
 * Callbacks the layer adapters fire with a clicked row's adapter position.
 */
package m0d.monster.newaddonss.ui

interface LayerDelegate {
    fun layerSelect(pos: Int)
    fun changeF(pos: Int)
}
