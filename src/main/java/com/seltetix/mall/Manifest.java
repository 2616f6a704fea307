/*
 * Holds the app's custom receive permission name as a string constant.
 */
package com.seltetix.mall;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.seltetix.mall.permission.MIPUSH_RECEIVE";
    }
}
