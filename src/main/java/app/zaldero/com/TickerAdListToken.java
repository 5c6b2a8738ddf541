package app.zaldero.com;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

import unnamed.TickerAd;

/**
 * The ticker text ads stored under "text_ads_list"; subclassing keeps ArrayList<TickerAd> past erasure.
 */
class TickerAdListToken extends TypeToken<ArrayList<TickerAd>> {
    public TickerAdListToken() {
        // intentionally empty
    }
}
