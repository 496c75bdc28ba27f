/*
 * Helpers for a screen that owns an ActivityFightClubBillingBinding. They check billing answers
 * and whether a subscription is held, restart Blink as a fresh task, show a toast and set up the
 * gif button and the looping video. Every method acts only on what it is given and keeps no state
 * of its own.
 */
package m0d.monster.newaddonss.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import m0d.monster.newaddonss.Blink
import m0d.monster.newaddonss.R
import m0d.monster.newaddonss.databinding.ActivityFightClubBillingBinding

object FightClubHelper {

    fun isBillingOk(result: BillingResult) =
        result.responseCode == BillingClient.BillingResponseCode.OK

    /** Whether the client's subscriptions hold the sku as PURCHASED, the same test as Blink's. */
    fun isSubscribed(client: BillingClient, sku: String) =
        client.queryPurchases(BillingClient.SkuType.SUBS).purchasesList.orEmpty().any {
            // A null purchasesList is read as empty, so the answer is false rather than an
            // exception.
            it.sku == sku && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }

    fun startSplashScreen(activity: Activity) {
        val intent = Intent(activity, Blink::class.java)
        // CLEAR_TASK with NEW_TASK finishes every activity in the task, so Back from Blink can't
        // return to the calling screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun showToast(text: String, activity: Activity) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    fun setGifButton(view: ImageView, activity: Activity) {
        view.setImageResource(R.drawable.cheese_gif)
    }

    /** A tap on the gif button does what a tap on the subscribe button does. */
    fun setListeners(binding: ActivityFightClubBillingBinding, activity: Activity) {
        binding.cheeseGifButton.setOnClickListener { binding.cheeseButton.performClick() }
    }

    fun showVideo(binding: ActivityFightClubBillingBinding, activity: Activity) {
        // An android.resource URI of the package name and the numeric id addresses the raw
        // resource cheese_video.
        binding.cheeseVideo.setVideoURI(Uri.parse("android.resource://${activity.packageName}/${R.raw.cheese_video}"))
        // Looping can only be set once the media is prepared; after that the video restarts by
        // itself when it ends.
        binding.cheeseVideo.setOnPreparedListener { it.isLooping = true }
        binding.cheeseVideo.start()
    }
}
