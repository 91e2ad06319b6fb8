// Stand-in for the Amazon In-App Purchasing Receipt (com.amazon.device.iap.model.Receipt): the
// record of one purchase of a SKU, with its receipt id and, once the purchase was cancelled, the
// cancel date. Built directly by a run: there is no Amazon purchasing service here.
package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class Receipt {

    private final String sku;
    private final String receiptId;
    private final Date cancelDate;

    /**
     * @param cancelDate null while the purchase is not cancelled
     */
    public Receipt(String sku, String receiptId, Date cancelDate) {
        this.sku = sku;
        this.receiptId = receiptId;
        this.cancelDate = cancelDate;
    }

    public String getSku() {
        return sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    /**
     * The cancel date, or null when the purchase is not cancelled.
     */
    public Date getCancelDate() {
        return cancelDate;
    }

    /**
     * The receipt as JSON: "receiptId", "sku" and, when cancelled, "cancelDate" (milliseconds
     * since the epoch).
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("receiptId", receiptId);
            json.put("sku", sku);
            if (cancelDate != null) {
                json.put("cancelDate", cancelDate.getTime());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
