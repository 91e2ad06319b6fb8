/*
 * Checks how StringMapper.getRealTypeFromString turns strings into typed values, and how
 * DataUtils.pushToReactMap and the JSON converters place those values in React Native maps and
 * arrays. Each sample string is both the key and the input, so every assertion reads the converted
 * value back under its original text.
 */
package com.calletro.reactnative.utils;

import static org.junit.Assert.*;

import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class StringMapperTest {

    @Test
    public void stringsBecomeTypedReactValues() throws Exception {
        WritableNativeMap map = new WritableNativeMap();
        for (String value : new String[]{"7", "2.0", "9999999999", "TRUE", "[1,{\"b\":false}]", "{\"a\":[\"x\"]}", "[]", "{}", "text"}) {
            DataUtils.pushToReactMap(map, value, StringMapper.INSTANCE.getRealTypeFromString(value));
        }
        DataUtils.pushToReactMap(map, "empty", StringMapper.INSTANCE.getRealTypeFromString(""));
        DataUtils.pushToReactMap(map, "long", 5L);
        Map<String, Object> m = map.toHashMap();
        assertEquals(7, m.get("7"));
        assertEquals(2.0, m.get("2.0"));
        // 9999999999 is beyond int range, so it comes back as a double rather than an int.
        assertEquals(9999999999.0, m.get("9999999999"));
        assertEquals(true, m.get("TRUE"));
        assertEquals(List.of(1, Map.of("b", false)), m.get("[1,{\"b\":false}]"));
        assertEquals(Map.of("a", List.of("x")), m.get("{\"a\":[\"x\"]}"));
        // An empty JSON array or object stays as its text, while non-empty ones become a list or a
        // map.
        assertEquals("[]", m.get("[]"));
        assertEquals("{}", m.get("{}"));
        assertEquals("text", m.get("text"));
        // An empty string is stored as a null value, while a Long is not pushed at all, so that
        // key is absent.
        assertTrue(m.containsKey("empty") && m.get("empty") == null);
        assertFalse(m.containsKey("long"));
        // 12345678901 does not fit an int and is dropped, while null is kept, so four inputs yield
        // three entries.
        assertEquals(Arrays.asList(1.5, null, "s"), DataUtils.jsonArrayToWritableArray(new JSONArray("[1.5,12345678901,null,\"s\"]")).toArrayList());
        assertTrue(DataUtils.jsonObjectToWritableMap(new JSONObject("{\"n\":null}")).toHashMap().containsKey("n"));
    }
}
