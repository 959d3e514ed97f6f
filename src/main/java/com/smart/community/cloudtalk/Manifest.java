/*
 * Holds the app's custom permission names as string constants in a nested holder class, so code
 * can use them in permission checks without retyping the literals.
 */
package com.smart.community.cloudtalk;

public final class Manifest {
    /**
     * Each field is a compile-time constant that Java inlines into referencing classes, so
     * changing a value requires recompiling those classes.
     */
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.smart.community.cloudtalk.permission.C2D_MESSAGE";
        public static final java.lang.String JPUSH_MESSAGE = "com.smart.community.cloudtalk.permission.JPUSH_MESSAGE";
        public static final java.lang.String MESSAGE = "com.smart.community.cloudtalk.push.permission.MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.smart.community.cloudtalk.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG = "com.smart.community.cloudtalk.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER = "com.smart.community.cloudtalk.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER = "com.smart.community.cloudtalk.permission.PUSH_WRITE_PROVIDER";
        /**
         * Unlike the other values, which begin with the package name, this one puts the package
         * name at the end, after a service prefix.
         */
        public static final java.lang.String cloudtalk = "getui.permission.GetuiService.com.smart.community.cloudtalk";

    }
}
