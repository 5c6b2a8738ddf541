package app.zaldero.com;

import unnamed.Channel;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;


/**
 * Subclassing keeps ArrayList<Channel> in the generic superclass, so the type survives
 * erasure.
 */
class ItemArrayListTypeToken extends TypeToken<ArrayList<Channel>> {
    public ItemArrayListTypeToken() {
        // intentionally empty
    }
}
