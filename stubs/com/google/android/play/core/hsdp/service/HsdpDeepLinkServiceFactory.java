package com.google.android.play.core.hsdp.service;

import android.content.Context;

/*
 * Stand-in for Google Play's deep-link service library (not served): the factory step that makes
 * the service for a context. The service it makes holds the context and the caller's flag and
 * reaches no Play service.
 */
public final class HsdpDeepLinkServiceFactory {

    /** The deep-link service made for one context. */
    public static final class DeepLinkService {
        public final Context context;
        public final boolean flag;

        DeepLinkService(Context context, boolean flag) {
            this.context = context;
            this.flag = flag;
        }
    }

    private HsdpDeepLinkServiceFactory() {
    }

    public static Object _lambda$createInternal$0(Context context, boolean flag) {
        return new DeepLinkService(context == null ? null : context.getApplicationContext(), flag);
    }
}
