package com.calletro.iap.uni.amazon

import com.calletro.iap.uni.api.Purchase
import org.json.JSONObject

/**
 * The JSON form in which ReceiptStorage keeps a purchase. A missing or null field reads back as
 * null, so fromJSON(JSONObject(toJSON(purchase))) gives the same fields back.
 */
object ReceiptJson {
    private const val SKU = "sku"
    private const val TOKEN = "token"
    private const val JSON = "json"
    private const val USER_ID = "userId"

    @JvmStatic
    fun toJSON(purchase: Purchase): String = JSONObject().apply {
        // put with a null value leaves the key out, and stringOrNull reads that back as null.
        put(SKU, purchase.sku)
        put(TOKEN, purchase.token)
        put(JSON, purchase.json)
        put(USER_ID, purchase.userId)
    }.toString()

    @JvmStatic
    fun fromJSON(json: JSONObject): Purchase =
        Purchase(json.stringOrNull(SKU), json.stringOrNull(TOKEN), json.stringOrNull(JSON), json.stringOrNull(USER_ID))

    /**
     * isNull is true for a missing key and for JSONObject.NULL, which keeps getString from
     * throwing on either.
     */
    private fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
}
