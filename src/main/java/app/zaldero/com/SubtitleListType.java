package app.zaldero.com;

import com.google.gson.reflect.TypeToken;
import java.util.List;

import unnamed.Subtitle;

/**
 * The subtitle list sent in the player intent ("subtitles_json"); subclassing keeps List<Subtitle> past erasure.
 */
class SubtitleListType extends TypeToken<List<Subtitle>> {
    public SubtitleListType() {
        // intentionally empty
    }
}
