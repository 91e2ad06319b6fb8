package com.calletro.iap.reactnative.listeners

import com.calletro.iap.uni.api.Purchase
import com.facebook.react.bridge.WritableNativeMap

/**
 * Turns a purchase into the map handed to JavaScript, one string entry per purchase field under
 * the field's name: sku, token, json and userId (null when unknown).
 */
object PurchaseMapper {

    @JvmStatic
    fun wrap(purchase: Purchase): WritableNativeMap = WritableNativeMap().apply {
        putString("sku", purchase.sku)
        putString("token", purchase.token)
        putString("json", purchase.json)
        putString("userId", purchase.userId)
    }
}
