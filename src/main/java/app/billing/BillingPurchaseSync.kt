package app.billing

import android.content.Context

import app.billing.h_2
import app.billing.j_2
import app.billing.m_2

/**
 * Logs in-app purchases once the billing client has queried them.
 */
object BillingPurchaseSync {

    /**
     * Queries in-app purchases through the billing client and logs them afterwards.
     *
     * Does nothing if the billing library is not on the classpath, no billing client is available
     * or the client's flag is not set.
     */
    @JvmStatic
    fun syncPurchases(context: Context) {
        // Returns early whenever k4.a_2.d reports true for this class.
        if (k4.a_2.d(BillingPurchaseSync::class.java)) return
        try {
            // A null lookup for the Purchase class name ends the sync here.
            if (m_2.a("com.android.billingclient.api.Purchase") == null) return
            val store = h_2.s
            val client = store.c(context) ?: return
            // Stops unless the store's flag is set.
            if (!store.f().get()) return
            // j_2.d() picks between client.p and client.o. Both query "inapp" and end in
            // flushPurchases.
            if (j_2.d()) {
                client.p("inapp") { flushInAppAsync() }
            } else {
                client.o("inapp") { flushInAppFallback() }
            }
        } catch (t: Throwable) {
            k4.a_2.b(t, BillingPurchaseSync::class.java)
        }
    }

    private fun flushInAppAsync() {
        if (k4.a_2.d(BillingPurchaseSync::class.java)) return
        try {
            flushPurchases()
        } catch (t: Throwable) {
            k4.a_2.b(t, BillingPurchaseSync::class.java)
        }
    }

    private fun flushInAppFallback() {
        if (k4.a_2.d(BillingPurchaseSync::class.java)) return
        try {
            flushPurchases()
        } catch (t: Throwable) {
            k4.a_2.b(t, BillingPurchaseSync::class.java)
        }
    }

    /**
     * Logs the cached purchases and clears the cache (see [h_2] / [j_2]).
     */
    private fun flushPurchases() {
        if (k4.a_2.d(this)) return
        try {
            val loggerImpl = j_2
            val billingStore = h_2.s
            // Clearing comes after logging, so a throw in e skips the clear and those purchases
            // stay cached for the next flush.
            val loggedPurchases = billingStore.d()
            loggerImpl.e(loggedPurchases, billingStore.e())
            loggedPurchases.clear()
        } catch (t: Throwable) {
            k4.a_2.b(t, this)
        }
    }
}
