// Stand-in for the Google Play billing service, which can't be had here: a plain client that
// answers from what it holds, with no store behind it. It never answers paid on its own.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener!!)
    }

    /**
     * Reports OK before returning. The Play client reports only once its service connects.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {}

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(heldPurchases.getOrElse(skuType) { mutableListOf() }.toMutableList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) {
        val details = params.skus.mapNotNull { sku -> price?.let { SkuDetails(sku, it) } }
        detailsListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList())
    }

    /** No payment can be made here: the flow always ends unpaid. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)
        // Called before returning here, unlike the Play client.
        listener.onPurchasesUpdated(result, null)
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
        ackListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    companion object {
        /** Purchases held per sku type: none, unless a test's own call puts one here. */
        val heldPurchases = mutableMapOf<String, MutableList<Purchase>>()

        /** The price every asked sku is offered at; null when the store offers nothing. */
        var price: String? = "$ 4.99"

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
