// Stand-in for the Google Play billing service: a purchase that the stand-in client holds.
package com.android.billingclient.api

/**
 * Built from fields here, whereas the library builds a purchase from its JSON and signature.
 */
class Purchase(val sku: String, val purchaseState: Int, val purchaseToken: String) {

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val purchasesList: MutableList<Purchase>?)
}
