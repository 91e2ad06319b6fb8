package com.calletro.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionsUtil {

    /**
     * A copy of the list, so the caller can iterate while the original changes. Null gives an
     * empty list.
     */
    public static <T> List<T> getIterationSafeList(List<T> list) {
        // A shallow copy: elements are shared, and the copy can be changed freely.
        return list != null ? new ArrayList<T>(list) : new ArrayList<T>();
    }
}
