package app.zaldero.com.tvv2.playback;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.SubtitleTrack;

/**
 * Gson {@link TypeToken} for decoding a {@link List} of {@link SubtitleTrack} from subtitle JSON.
 */
public final class TvVodSubtitleManager$parseJson$type$1 extends TypeToken<List<? extends SubtitleTrack>> {
}
