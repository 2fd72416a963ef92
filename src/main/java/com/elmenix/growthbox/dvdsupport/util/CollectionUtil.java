/*
 * Null-tolerant size and emptiness checks for collections.
 */
package com.elmenix.growthbox.dvdsupport.util;

import java.util.Collection;

/**
 * 列表 工具类
 */
public class CollectionUtil {

    /**
     * Returns -1 for null so isEmpty can treat null like an empty collection through its <= 0
     * test.
     */
    public static int getSize(Collection collection){
        if (null == collection) {
            return -1;
        }
        return collection.size();
    }

    public static boolean isEmpty(Collection collection){
        return getSize(collection) <= 0;
    }

}
