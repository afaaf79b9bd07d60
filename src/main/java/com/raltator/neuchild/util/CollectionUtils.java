/*
 * Null-safe emptiness checks where a null map or list counts as empty.
 */
package com.raltator.neuchild.util;

import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
