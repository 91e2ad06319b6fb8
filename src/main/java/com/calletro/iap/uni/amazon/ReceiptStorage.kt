/*
 * Stores Amazon receipts in private shared preferences, keyed by SKU, with each value a JSON
 * string that ReceiptJson builds from a Purchase. update writes or removes entries in one edit
 * batch, and getPurchase and getPurchases read them back through ReceiptJson.fromJSON.
 */
package com.calletro.iap.uni.amazon

import android.content.Context
import com.amazon.device.iap.model.Receipt
import com.calletro.iap.uni.api.Purchase
import org.json.JSONObject

class ReceiptStorage(context: Context) {
    private val store = context.getSharedPreferences("amazon.purchases", Context.MODE_PRIVATE)

    fun hasPurchases() = store.all.isNotEmpty()

    fun update(receipts: List<Receipt>, userId: String?) = with(store.edit()) {
        receipts.forEach {
            // Cancelled receipts (cancelDate non-null) drop their SKU entry instead of being stored.
            if (it.cancelDate != null) {
                remove(it.sku)
            } else {
                val transaction =
                    Purchase(it.sku, it.receiptId, it.toJSON().toString(), userId)
                // A later receipt with the same SKU overwrites the earlier entry.
                putString(it.sku, ReceiptJson.toJSON(transaction))
            }
        }
        // apply writes all queued edits together, without blocking.
        apply()
    }

    fun getPurchase(sku: String): Purchase? {
        // Falls back to the first stored entry whose key contains the sku
        val venueId: String? = store.getString(sku, null) ?: store.all.entries.firstOrNull { it.key.contains(sku) }?.value?.toString()

        // A missing entry returns null, while a stored value that is not valid JSON throws.
        return ReceiptJson.fromJSON(JSONObject(venueId ?: return null))
    }

    fun reset()  = store.edit().clear().apply()

    fun getPurchases() = store.all.values.map {
        // This cast assumes every stored value is a String.
        ReceiptJson.fromJSON(JSONObject(it as String))
    }.toList()
}
