package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import app.zaldero.com.R;

/**
 * The like and dislike counts of a title and the user's own reaction. Counts are fetched while
 * the page is active; a vote needs a signed-in user and is sent to the server, which answers
 * with the new counts. Answers of an older generation (the page was paused or destroyed since)
 * are dropped.
 */
public final class ReactionController {
    public final PlaybackErrorSink config;
    public boolean active = true;
    public boolean released;
    public boolean loaded;
    public int generation;
    public Object pendingRequest;
    public long likes;
    public long dislikes;
    /** "like", "dislike" or "" for none. */
    public String myReaction = "";

    public ReactionController(PlaybackErrorSink config) {
        this.config = config;
        updateViews();
        fetchReactions(null, null);
    }

    /** Shows the counts, and marks the user's own reaction as selected. */
    public final void updateViews() {
        config.likeView.setText(config.numberFormat.format(Math.max(0L, likes)));
        config.dislikeView.setText(config.numberFormat.format(Math.max(0L, dislikes)));
        config.likeView.setSelected("like".equals(myReaction));
        config.dislikeView.setSelected("dislike".equals(myReaction));
    }

    /** The user's vote; the same vote again takes it back. */
    public final void vote(String reaction) {
        if (released || !active) {
            return;
        }
        if (!new AuthSessionManager(config.activity.getApplicationContext()).hasAccessToken()) {
            Toast.makeText(config.activity, R.string.vod_login_to_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        fetchReactions(reaction.equals(myReaction) ? "none" : reaction, null);
    }

    /**
     * Reads the counts, or sends a vote first when one is given ("none" takes the vote back).
     * The second argument is not used.
     */
    public final void fetchReactions(String reaction, Object unused) {
        if (released || TextUtils.isEmpty(config.uniqueCode)) {
            return;
        }
        final int requestGeneration = generation;
        String baseUrl = config.apiClient.getServerBaseUrl();
        String url = baseUrl + "api/v1/vod/contents/" + Uri.encode(config.uniqueCode.trim()) + "/reactions"
                + (reaction == null ? "" : "?reaction=" + Uri.encode(reaction));
        StringResultCallback answer = new StringResultCallback() {
            @Override
            public void onSuccess(String response) {
                config.activity.runOnUiThread(() -> apply(requestGeneration, response));
            }

            @Override
            public void onError(String message) {
                config.activity.runOnUiThread(() -> {
                    if (requestGeneration == generation && pendingRequest == this) {
                        pendingRequest = null;
                    }
                });
            }
        };
        pendingRequest = answer;
        config.apiClient.withAccessToken(baseUrl, new StringResultCallback() {
            @Override
            public void onSuccess(String token) {
                config.apiClient.fetchWithCache(reaction == null ? 0 : 1, baseUrl, token, url, false, answer);
            }

            @Override
            public void onError(String message) {
                answer.onError(message);
            }
        });
    }

    private void apply(int requestGeneration, String response) {
        if (released || requestGeneration != generation) {
            return;
        }
        pendingRequest = null;
        try {
            JSONObject root = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            likes = data.optLong("likes", likes);
            dislikes = data.optLong("dislikes", dislikes);
            myReaction = data.optString("user_reaction", myReaction);
            if ("null".equals(myReaction) || "none".equals(myReaction)) {
                myReaction = "";
            }
            loaded = true;
        } catch (Exception ignored) {
            return;
        }
        if (active) {
            updateViews();
        }
    }
}
