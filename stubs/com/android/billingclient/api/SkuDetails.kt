// Stand-in for the Google Play billing service: a product as the store offers it.
package com.android.billingclient.api

/**
 * The library builds this from the store's JSON. Here it holds only sku and price.
 */
class SkuDetails(val sku: String, val price: String)
