/*
 * Resolves the React Native promise with restored purchases, each converted to a map by
 * PurchaseMapper and pushed in order into a native array.
 */
package com.calletro.iap.reactnative.listeners

import android.util.Log
import com.calletro.iap.uni.api.Purchase
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeArray

class RestorePromiseListener(promise: Promise) : PromiseListener(promise) {

    // region Restore Callback

    override fun onPurchasesRestored(purchases: MutableList<Purchase>) {
        Log.d("CalletroIAPBridge", "${purchases.size} purchases were restored.")

        // An empty restore still resolves, with an empty array.
        promise.resolve(WritableNativeArray().apply {
            purchases.forEach { pushMap(PurchaseMapper.wrap(it)) }
        })
    }

    // endregion
}
