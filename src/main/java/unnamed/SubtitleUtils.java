package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Helpers about the subtitles offered with a title's sources. An external subtitle is one
 * fetched from a third-party subtitle provider: it has an external id, a prepare link, or is
 * stored through the external proxy.
 */
public final class SubtitleUtils {

    private SubtitleUtils() {
    }

    /** The list without its external subtitles; other items are kept in order. */
    public static ArrayList withoutExternal(List subtitles) {
        ArrayList kept = new ArrayList();
        if (subtitles == null) {
            return kept;
        }
        for (Object item : subtitles) {
            if (item instanceof Subtitle) {
                Subtitle subtitle = (Subtitle) item;
                if (!TextUtils.isEmpty(subtitle.getExternalId()) || !TextUtils.isEmpty(subtitle.getPrepareUrl())
                        || "external_proxy".equalsIgnoreCase(subtitle.getStorageMode())) {
                    continue;
                }
            } else if (item instanceof MediaItem && !TextUtils.isEmpty(((MediaItem) item).getExternalId())) {
                continue;
            }
            kept.add(item);
        }
        return kept;
    }

    /** An external subtitle file. */
    public static boolean isExcluded(StreamFile file) {
        return file != null && !TextUtils.isEmpty(file.getExternalId());
    }

    /** A subtitle file left out on the selected server: the same rule as isExcluded. */
    public static boolean isHidden(StreamFile file) {
        return isExcluded(file);
    }

    /** A subtitle file left out on external servers: the same rule as isExcluded. */
    public static boolean isEmbedded(StreamFile file) {
        return isExcluded(file);
    }

    /** Any of the servers carries Persian audio. */
    public static boolean containsPersian(List<StreamServer> servers) {
        if (servers == null) {
            return false;
        }
        for (StreamServer server : servers) {
            if (server != null && VideoDetailsActivity.isPersian(server)) {
                return true;
            }
        }
        return false;
    }

    /** More than one server to choose from. */
    public static boolean hasMultiple(List servers) {
        return servers != null && servers.size() > 1;
    }

    /** At least one server to choose from. */
    public static boolean hasSelectableServers(List servers) {
        return servers != null && !servers.isEmpty();
    }

    /** Any server of the list carries subtitle files. */
    public static boolean containsSubtitles(List servers) {
        if (servers == null) {
            return false;
        }
        for (Object server : servers) {
            if (server instanceof StreamServer) {
                List files = ((StreamServer) server).getFiles();
                if (files != null && !files.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list holds at least one subtitle. */
    public static boolean hasContent(List subtitles) {
        return subtitles != null && !subtitles.isEmpty();
    }
}
