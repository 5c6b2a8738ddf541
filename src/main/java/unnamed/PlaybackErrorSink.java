package unnamed;

import android.app.Activity;
import android.widget.TextView;

import java.text.NumberFormat;

/** What the like and dislike buttons of a details page work with. */
public final class PlaybackErrorSink {
    public Activity activity;
    public ApiClient apiClient;
    public String uniqueCode;
    public TextView likeView;
    public TextView dislikeView;
    public NumberFormat numberFormat;
}
