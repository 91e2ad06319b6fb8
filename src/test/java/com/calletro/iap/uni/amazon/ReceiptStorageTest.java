/*
 * Exercises the Amazon receipt store against Robolectric's application context. It also covers two
 * mappers: the Play status mapper, and the restore listener that turns purchases into a React
 * Native array resolved on a promise.
 */
package com.calletro.iap.uni.amazon;

import static org.junit.Assert.*;

import com.amazon.device.iap.model.Receipt;
import com.calletro.iap.reactnative.listeners.RestorePromiseListener;
import com.calletro.iap.uni.api.IBillingAPI.IAPResult;
import com.calletro.iap.uni.api.Purchase;
import com.calletro.iap.uni.play.IAPResultMapper;
import com.facebook.react.bridge.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ReceiptStorageTest {
    private final ReceiptStorage storage = new ReceiptStorage(RuntimeEnvironment.getApplication());

    @Test
    public void storesListsCancelsAndResets() {
        // Receipts with a null cancel date are stored. The JSON holds only receiptId and sku, and
        // the user id given to update is attached to each purchase.
        storage.update(List.of(new Receipt("gold", "r1", null), new Receipt("silver", "r2", null)), "u1");
        Purchase gold = storage.getPurchase("gold");
        assertEquals(List.of("gold", "r1", "{\"receiptId\":\"r1\",\"sku\":\"gold\"}", "u1"),
                List.of(gold.getSku(), gold.getToken(), gold.getJson(), gold.getUserId()));
        assertEquals(2, storage.getPurchases().size());
        // A later update that cancels "gold" removes only that entry and keeps "silver" from the
        // earlier call, so update merges into the stored set rather than replacing it.
        storage.update(List.of(new Receipt("gold", "r1", new Date(5))), "u1");
        assertNull(storage.getPurchase("gold"));
        assertEquals(1, storage.getPurchases().size());
        assertEquals("r2", storage.getPurchases().get(0).getToken());
        storage.reset();
        assertFalse(storage.hasPurchases());
    }

    @Test
    public void getFallsBackToKeyContainingSku() {
        // A lookup of "premium" finds the key "com.app.premium" because the key contains the sku,
        // while "basic" matches no key and gives null. A null user id is accepted.
        storage.update(List.of(new Receipt("com.app.premium", "r9", null)), null);
        assertEquals("r9", storage.getPurchase("premium").getToken());
        assertNull(storage.getPurchase("basic"));
    }

    @Test
    public void playStatusMapping() {
        // Play response codes 7 and 6 map to alreadyOwned and generalError.
        assertEquals(IAPResult.alreadyOwned, IAPResultMapper.mapStatus(7));
        assertEquals(IAPResult.generalError, IAPResultMapper.mapStatus(6));
    }

    @Test
    public void restoreResolvesMappedPurchases() {
        PromiseImpl promise = new PromiseImpl();
        new RestorePromiseListener(promise).onPurchasesRestored(List.of(new Purchase("gold", "t1", "{}", "u1"),
                new Purchase("silver", "t2", "[]", null)));
        // The resolved value is one map per purchase, in input order, with the keys sku, token,
        // json and userId.
        List<Object> values = ((WritableNativeArray) promise.getValue()).toArrayList();
        assertEquals(Map.of("sku", "gold", "token", "t1", "json", "{}", "userId", "u1"), values.get(0));
        assertEquals("silver", ((Map<?, ?>) values.get(1)).get("sku"));
        assertEquals(2, values.size());
    }
}
