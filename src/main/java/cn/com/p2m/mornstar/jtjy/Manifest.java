/*
 * Holds the app's custom permission name as a constant string.
 */
package cn.com.p2m.mornstar.jtjy;

public final class Manifest { 

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.com.p2m.mornstar.jtjy.permission.JPUSH_MESSAGE";
    }
}
