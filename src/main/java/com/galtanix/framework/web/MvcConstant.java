/*
 * Integer codes for the request action mode that MvcUtils.getActionMode returns: none 0, add 1,
 * edit 2.
 */
package com.galtanix.framework.web;

public final class MvcConstant {


    public static final Integer ACTION_MODE_NONE = new Integer("0");
    public static final Integer ACTION_MODE_ADD = new Integer("1");
    public static final Integer ACTION_MODE_EDIT = new Integer("2");

}
