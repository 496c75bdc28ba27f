/*
 * Acts as a splash screen: it runs a 2.5-second progress animation, parses the vehicle.json asset
 * into the shared Singleton and asks Play Billing whether a subscription is active. After three
 * seconds it opens How for subscribers or Whenever otherwise, clearing the task. The billing
 * callback sets isSubscribed asynchronously, so the delayed handler uses whatever value the flag
 * holds at that moment and then ends the connection.
 */
package m0d.monster.newaddonss

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.IOException

import m0d.monster.newaddonss.models.FrameModel
import m0d.monster.newaddonss.serv.Singleton
import m0d.monster.newaddonss.ui.How
import m0d.monster.newaddonss.ui.Whenever
import m0d.monster.newaddonss.ui.subscriptionId

class Blink : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * This client is built in onCreate before loadData runs, because the delayed task in loadData
     * calls endConnection on it.
     */
    lateinit var billingClient: BillingClient
    /**
     * Only the billing setup callback sets this to true. It stays false if setup fails or no
     * matching purchase is found.
     */
    var isSubscribed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)

        billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchaseResult: Purchase.PurchasesResult =
                        billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    // A purchase counts only if its sku equals subscriptionId and its state is
                    // PURCHASED, so pending purchases leave the flag false.
                    if (purchaseResult.purchasesList != null) {
                        for (purchase in purchaseResult.purchasesList!!) {
                            if (purchase.sku == subscriptionId &&
                                purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            ) {
                                isSubscribed = true
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })


        transparentStatusBar()

        supportActionBar?.hide()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val textView = findViewById<TextView>(R.id.textView)

        // This runs on every resume and restarts the bar from 0 to 100. At 2500 ms it ends before
        // the 3000 ms redirect.
        val anim = BarAnimation(progressBar, 0f, 100f, textView)
        anim.duration = 2500
        progressBar.startAnimation(anim)
    }

    private fun loadData() {
        Singleton.share.data = getData(this, "vehicle.json")
        val gson = Gson()
        // The anonymous TypeToken subclass gives Gson the FrameModel type to build from the JSON
        // text.
        val frameModelType = object : TypeToken<FrameModel>() {}.type
        Singleton.share.fm =
            gson.fromJson(Singleton.share.data, frameModelType)
        Handler(Looper.getMainLooper()).postDelayed({
            billingClient.endConnection()
           if (isSubscribed) {
                val intent = Intent(this, How::class.java)
                // Clearing the task removes this splash from the back stack, so Back from the next
                // screen does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
           }else {
                val intent = Intent(this, Whenever::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
           }
        }, 3000)
    }

    /**
     * Reads the whole asset as one string, and use closes the reader. If opening or reading throws
     * IOException, the trace is logged and null is returned.
     */
    private fun getData(context: Context, file: String): String? {
        var data: String? = null
        try {
            data = context.assets.open(file).bufferedReader().use(BufferedReader::readText)
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return data
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

    }
}

/**
 * Below API 30 this sets system UI flags so the layout extends under the status bar. On API 30 and
 * above it makes the status bar transparent and translucent instead.
 */
fun Activity.transparentStatusBar() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    } else {
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
