package com.mbridge.msdk.config.dynamic.binddata.wrapper;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Mintegral (mbridge) SDK (not served): the bind-data wrapper of a dynamic ad
 * view, holding the values bound to it. Plain holder.
 */
public class a {
    public final Map<Object, Object> values = new HashMap<>();
}
