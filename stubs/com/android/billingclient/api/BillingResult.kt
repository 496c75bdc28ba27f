// Stand-in for the Google Play billing service: the answer code of a billing call.
package com.android.billingclient.api

/**
 * Holds only the code, whereas the library's result also carries a debug message.
 */
class BillingResult(val responseCode: Int)
