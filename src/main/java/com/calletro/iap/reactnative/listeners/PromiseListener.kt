package com.calletro.iap.reactnative.listeners

import com.calletro.iap.uni.api.IBillingAPI
import com.calletro.iap.uni.api.Purchase
import com.facebook.react.bridge.Promise

/**
 * Billing listener that holds the React Native promise of one bridge call. Each subclass settles
 * the promise in the callback of the request it was made for; the callbacks it does not override
 * leave the promise alone.
 */
open class PromiseListener(val promise: Promise) : IBillingAPI.IAPListener {

    /**
     * Overriding members stay open, so a restore listener subclass can override this.
     */
    override fun onPurchasesRestored(purchases: MutableList<Purchase>) {
    }
}
