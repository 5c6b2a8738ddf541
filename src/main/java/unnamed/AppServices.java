package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The TV application's shared services, made once by ZaldeRoApplication: the application context
 * and the "Pref" settings the TV screens read (language and the like).
 */
public final class AppServices {
    public static volatile AppServices instance;

    public final Context context;
    public final SharedPreferences preferences;

    public AppServices(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }
}
