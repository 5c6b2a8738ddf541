/*
 * Bundles many different deferred actions into one Runnable: a byte tag picks the branch run()
 * takes, and that branch casts three Object slots and one int to the types it needs. The
 * five-argument constructors all fill the same final fields in different argument orders. A caller
 * must therefore pair each tag with the argument types its branch casts to, or run() throws
 * ClassCastException. The main branches apply finished results on the UI side: a two-line text
 * with a clickable suffix, a home page built from JSON sections, a radio menu and channel list,
 * and a video's comments or comment error. Several of these first compare requestId and a key or
 * token with the owner's latest request and drop stale results. Tag 24 instead parses a JSON body
 * on the calling thread and posts the outcome to the main-thread handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deferred action whose behaviour is selected by {@link #tag}.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Selects which branch of run() reads the other fields. Tags 0 to 12 and 20 have their own branches;
     * any other value goes to the default branch.
     */
    public final byte tag;
    /**
     * The object each branch casts to its working type: a TextView for tag 0, a callback whose
     * owner field holds the fragment or activity for tags 4, 5, 9 and 10, a pipeline object for
     * tag 12 and the activity itself for tag 20; null for tag 24.
     */
    public final Object target;
    /**
     * Per-tag payload: the full text for tag 0, the key or token checked against the owner for
     * tags 4, 5, 9 and 10, a map for tag 12, the favourite item for tag 20 and the raw response
     * body for tag 24.
     */
    public final Object data;
    /**
     * Second payload: the suffix for tag 0, the page JSON, radio payload or comments JSON for tags
     * 4, 5 and 10, the error text for tag 9, a wrapper for tag 12 and the listener for tag 24;
     * null when built with the three-argument target constructor.
     */
    public final Object extra;
    /**
     * An int whose meaning depends on the tag: the request sequence number compared with the
     * owner's latest for tags 4, 5, 9 and 10, the suffix colour for tag 0, and a plain argument
     * passed on for tag 12; zero for both three-argument constructors.
     */
    public final int requestId;

    /**
     * Fills every field from its arguments; the other five-argument constructors store the same
     * values and differ only in where the int sits, so Java picks among them by the static types
     * of the arguments passed.
     */
    public TaggedRunnable(Object target, int requestId, Object data, Object extra, byte tag) {
        super();
        this.tag = tag;
        this.target = target;
        this.requestId = requestId;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Tag 10 handler: applies a successful comments response to the owning video details activity,
     * replacing the shown list. It then works out a total count from the response meta or the
     * current video and pushes that total to the activity's count label and comment view.
     */
    private final void applyComments() {
        RadioLoadCallback callback = (RadioLoadCallback) this.target;
        String token = (String) this.data;
        JSONObject body = (JSONObject) this.extra;
        VideoDetailsActivity activity = (VideoDetailsActivity) callback.owner;
        int requestSeq = activity.requestCounter;
        ArrayList comments = activity.comments;
        // The result is dropped when a newer request has started (counter or token differ) or the
        // activity is already destroyed, so a slow earlier response cannot overwrite newer
        // comments or touch a dead activity.
        if (requestId != requestSeq || !token.equals(activity.lastRequestToken) || activity.isDestroyed()) {
            return;
        }
        // Loading ends and the old error is cleared before parsing, because the catch below may
        // set the error again; the list is emptied first so a failed parse leaves it empty rather
        // than holding the previous comments.
        activity.commentsLoading = false;
        activity.commentsError = null;
        comments.clear();
        try {
            // A null body throws inside this try, so it is reported like any parse error and
            // yields an empty list.
            ContentResponse response = new com.google.gson.Gson().fromJson(body.toString(), TypeToken.get(ContentResponse.class));
            // Items are added only when both the response and its item list exist, so a body
            // without items gives an empty list and no error.
            if (response != null && response.getItems() != null) {
                comments.addAll(response.getItems());
            }
        } catch (Exception e) {
            activity.commentsError = activity.getString(R.string.vod_comments_error);
        }
        // The adapter is handed the same list object the activity keeps, whether parsing succeeded
        // or not.
        activity.commentAdapter.setComments(comments);
        // The total never drops below what was loaded. With 20 comments loaded and meta.total 57
        // the count becomes 57; with meta.total missing (optInt falls back to 20) or lower, it
        // stays 20. Without a meta object, the current video's stored count is compared the same
        // way.
        int total = comments.size();
        if (body != null && body.optJSONObject("meta") != null) {
            total = Math.max(total, body.optJSONObject("meta").optInt("total", total));
        } else if (activity.currentVod != null) {
            total = Math.max(total, activity.currentVod.getCommentCount());
        }
        // Writing the total back into the current video keeps its stored count in step with the
        // number the label is about to show.
        if (activity.currentVod != null) {
            activity.currentVod.setCommentCount(total);
        }
        activity.updateCommentsCount(total);
        activity.updateCommentsView();
    }

    private final void finishRecording() {
        // Left out: an FFmpeg recording finish of another version (this version records through RecordingTask;
        // nothing creates tag 11 with a recorder); moved to src/main/leftout/unnamed/TaggedRunnable.txt
    }

    /**
     * Dispatches on tag. Tag 24 is handled before the switch; every other tag goes through it.
     * Each case returns when done, so no branch runs into the next, except tags 2 and 3, which
     * share one body.
     */
    @Override
    public final void run() {
        // Tag 24 does its parsing on whatever thread calls run(); only the listener callbacks go
        // through the main-thread handler, so the parse stays off the UI thread whenever this
        // Runnable is executed elsewhere.
        if (this.tag == 24) {
            // Tag 24: an API answer parsed off the calling thread and handed to the listener on the
            // main thread, as the direct path does; unparsable text finishes the listener without a result.
            JsonResponseListener listener = (JsonResponseListener) this.extra;
            String body = (String) this.data;
            org.json.JSONObject parsed;
            try {
                // A null or empty body is parsed as "{}", so the listener then receives an empty
                // object through onJsonReceived rather than only the finish call.
                parsed = new org.json.JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
            } catch (Exception e) {
                // Text that is not a JSON object makes the JSONObject constructor throw; in that
                // case only onFinished is posted and onJsonReceived is never called.
                MainThread.handler.post(listener::onFinished);
                return;
            }
            // parsed is assigned exactly once above, so the lambda can capture it as an
            // effectively final local.
            MainThread.handler.post(() -> {
                try {
                    listener.onJsonReceived(parsed);
                } catch (Exception e) {
                    listener.onFinished();
                }
            });
            return;
        }
        switch (this.tag) {
            case 0: {
                // Tag 0: target is the TextView, data the full text, extra the suffix to append,
                // and requestId the colour for that suffix.
                TextView textView = (TextView) this.target;
                String fullText = (String) this.data;
                String suffix = (String) this.extra;
                // The line limit and ellipsis are removed before any text is set, so both the
                // full-text path and the shortened path leave the view unlimited and unellipsized.
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setEllipsize(null);
                // Two lines or fewer need no shortening, so the full text is set and no suffix or
                // span is added.
                if (textView.getLineCount() <= 2) {
                    textView.setText(fullText);
                    return;
                }
                // keep the first two lines and append the clickable suffix
                String shortText = fullText.substring(0, textView.getLayout().getLineEnd(1)).trim();
                String markedText = shortText.concat(suffix);
                SpannableString spannableString = new SpannableString(markedText);
                // All three spans cover exactly the suffix range, from the shortened text's length
                // to that plus the suffix length. Style 1 is Typeface.BOLD, and flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // inherit the spans.
                spannableString.setSpan(new StyleSpan(1), shortText.length(), shortText.length() + suffix.length(), 33);
                // requestId is used here as the colour int, so code creating tag 0 passes a colour
                // value rather than a request number.
                spannableString.setSpan(new ForegroundColorSpan(requestId), shortText.length(), shortText.length() + suffix.length(), 33);
                // The ExpandableTextSpan gets the same TextView and colour and makes the suffix
                // the clickable part of the text.
                spannableString.setSpan(new ExpandableTextSpan(textView, requestId, (byte) 0), shortText.length(), shortText.length() + suffix.length(), 33);
                textView.setText(spannableString);
                // LinkMovementMethod is what routes touches to clickable spans; without it the
                // suffix would be drawn but would not react to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }
            case 1:
                // Left out: media3-session notification hand-over (a library copy; its listener type is in no class here).
                return;
            case 2:
            case 3:
                // Left out: media3-session controller lookups through package-private members of the served
                // media3-session (the session stub's connected-controllers manager); nothing in the app creates tags 2 and 3.
                return;
            case 4: {
                // Tag 4: target is a callback whose owner is the home fragment, data the profile
                // key, extra the page JSON, and requestId the sequence number of the load.
                Context2 context2 = (Context2) this.target;
                String profileKey = (String) this.data;
                JSONObject payload = (JSONObject) this.extra;
                HomeFragment fragment = (HomeFragment) context2.owner;
                // A result for a profile or request that isCurrentProfile rejects is ignored
                // before any view is touched.
                if (!fragment.isCurrentProfile(this.requestId, profileKey)) {
                    return;
                }
                // The loading indicator is turned off whether the payload turns out usable or not.
                fragment.showingContent = false;
                fragment.setLoadingVisible(false);
                if (payload == null) {
                    payload = null;
                } else if (payload.optJSONArray("sections") == null) {
                    // the sections may also sit under "page_sections", "data" or "data.page_sections"
                    JSONObject pageSections = payload.optJSONObject("page_sections");
                    if (pageSections == null || pageSections.optJSONArray("sections") == null) {
                        JSONObject dataObject = payload.optJSONObject("data");
                        if (dataObject != null) {
                            if (dataObject.optJSONArray("sections") == null) {
                                JSONObject nestedSections = dataObject.optJSONObject("page_sections");
                                if (nestedSections != null && nestedSections.optJSONArray("sections") != null) {
                                    payload = nestedSections;
                                }
                            } else {
                                payload = dataObject;
                            }
                        }
                    } else {
                        payload = pageSections;
                    }
                }
                // payload is now the first object holding a sections array among the root,
                // page_sections, data and data.page_sections. When none holds one, it is still the
                // original object, which then falls to the empty view below because its sections
                // array is missing. Only a null payload takes the error path.
                JSONObject root = payload;
                // The error branch shows the fragment's load error and returns before the old
                // sections are cleared, so the previous page stays in the container.
                if (root == null) {
                    fragment.getString(R.string.error_message_text);
                    fragment.showLoadError();
                    return;
                }
                // From here the page is rebuilt from scratch: the container is emptied, and every
                // reference to the previous continue-watching row and its recyclers is dropped
                // before new sections are made.
                fragment.progressView.setVisibility(View.GONE);
                fragment.contentView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.sectionsContainer.removeAllViews();
                fragment.continueAdapter = null;
                fragment.continueView = null;
                fragment.attachedRecyclers.clear();
                fragment.recyclerViews.clear();
                // Messages are looked up in the order messages, home_messages, meta.messages,
                // meta.home_messages; the first array found wins, and renderMessages receives null
                // when none exists.
                JSONArray messages = root.optJSONArray("messages");
                if (messages == null) {
                    messages = root.optJSONArray("home_messages");
                }
                if (messages == null) {
                    JSONObject meta = root.optJSONObject("meta");
                    if (meta != null) {
                        messages = meta.optJSONArray("messages");
                        if (messages == null) {
                            messages = meta.optJSONArray("home_messages");
                        }
                    }
                }
                fragment.renderMessages(messages);
                // hasLoadedOnce is reset for each page build. Below, it marks that a hero slider
                // has already been made, so keyword-based hero detection applies only until the
                // first hero section on the page.
                fragment.hasLoadedOnce = false;
                JSONArray sections = root.optJSONArray("sections");
                // A missing or empty sections array shows the empty view directly; otherwise each
                // section is built in order, and the empty view is shown only if none of them
                // produced a view.
                if (sections != null && sections.length() != 0) {
                    boolean hasContent = false;
                    for (int sectionIndex = 0; sectionIndex < sections.length(); sectionIndex++) {
                        View sectionView;
                        JSONObject sectionObj = sections.optJSONObject(sectionIndex);
                        // Entries that are not objects are skipped, and sections with no items
                        // yield no view.
                        if (sectionObj == null) {
                            continue;
                        }
                        JSONArray items = sectionObj.optJSONArray("items");
                        if (items == null || items.length() == 0) {
                            sectionView = null;
                        } else {
                            String sectionType = sectionObj.optString("section_type", "");
                            String layoutType = sectionObj.optString("layout_type", "");
                            // The section key falls back from key to section_key to section_type;
                            // it feeds the titles, subtitle choice and layout hints below.
                            String sectionKey = HomeFragment.firstNonEmpty(sectionObj.optString("key", ""), sectionObj.optString("section_key", ""), sectionType);
                            // Continue-watching is recognised by either section_type or
                            // layout_type. Its items are parsed as progress entries and filtered
                            // by buildContinueList, and an empty result gives no section.
                            if ("continue_watching".equals(sectionType) || "continue_watching".equals(layoutType)) {
                                ArrayList list = fragment.watchHistory.buildContinueList(fragment.watchHistory.parseProgress(items));
                                if (list.isEmpty()) {
                                    sectionView = null;
                                } else {
                                    // One-element arrays let the callback be created before the
                                    // adapter and section view exist; the slots are filled just
                                    // after the adapter and view are made, so the callback can
                                    // reach both through them.
                                    ContinueWatchingAdapter[] adapterHolder = new ContinueWatchingAdapter[1];
                                    final View[] sectionViewHolder = new View[1];
                                    Context context = fragment.requireContext();
                                    ViewStateBinderHolder posterCallback = new ViewStateBinderHolder(fragment, adapterHolder, sectionViewHolder, (byte) 1);
                                    ContinueWatchingAdapter posterListAdapter = new ContinueWatchingAdapter(context, true, posterCallback, new SectionHolder(fragment, sectionObj, (byte) 1), true, true);
                                    adapterHolder[0] = posterListAdapter;
                                    posterListAdapter.setItems(list);
                                    View sectionView1 = fragment.buildSectionView(sectionObj, adapterHolder[0]);
                                    sectionViewHolder[0] = sectionView1;
                                    // The fragment keeps this adapter and view, together with the
                                    // revision below. If a page had two continue-watching
                                    // sections, only the last one built would be kept.
                                    fragment.continueAdapter = adapterHolder[0];
                                    fragment.continueView = sectionView1;
                                    // The continue-watching version the row was built from is
                                    // remembered alongside the adapter and view.
                                    fragment.resumeToken = fragment.watchHistory.getRevision();
                                    sectionView = sectionView1;
                                }
                            } else if ("watch_history".equals(sectionType) || "watch_history".equals(layoutType)) {
                                ArrayList list = fragment.watchHistory.parseProgress(items);
                                if (list.isEmpty()) {
                                    sectionView = null;
                                } else {
                                    Context context = fragment.requireContext();
                                    SectionHolder sectionHolder = new SectionHolder(fragment, sectionObj, (byte) 2);
                                    ContinueWatchingAdapter posterListAdapter = new ContinueWatchingAdapter(context, false, null, sectionHolder, true, false);
                                    posterListAdapter.setItems(list);
                                    sectionView = fragment.buildSectionView(sectionObj, posterListAdapter);
                                }
                            } else {
                                // Every other section is described by a config object built from
                                // the section. An exception from put stops the filling, and the
                                // reads below then fall back to their defaults for any key not yet
                                // set.
                                JSONObject config = new JSONObject();
                                try {
                                    String normalizedType = HomeFragment.normalizeContentType(sectionType, layoutType);
                                    config.put("type", normalizedType);
                                    // The title falls back through title, title_fa, title_en and
                                    // finally the section key.
                                    config.put("title", HomeFragment.firstNonEmpty(sectionObj.optString("title", ""), sectionObj.optString("title_fa", ""), sectionObj.optString("title_en", ""), sectionKey));
                                    config.put("subtitle", sectionObj.optString("subtitle", ""));
                                    config.put("layout_type", layoutType);
                                    config.put("section_type", sectionType);
                                    config.put("section_key", sectionKey);
                                    // placement defaults to "home" when the section gives none,
                                    // and dynamic is always true here, which the more-button check
                                    // below requires.
                                    config.put("placement", HomeFragment.firstNonEmpty(sectionObj.optString("placement", ""), "home"));
                                    config.put("dynamic", true);
                                    // can_view_all defaults to true when the section does not say
                                    // otherwise.
                                    config.put("can_view_all", sectionObj.optBoolean("can_view_all", true));
                                    JSONObject display = sectionObj.optJSONObject("display_config");
                                    if (display != null) {
                                        config.put("display_config", display);
                                    }
                                    // putOpt skips null values, so these limit keys appear in the
                                    // config only when the section carries them.
                                    config.putOpt("sports_provider_stream_limit", sectionObj.opt("sports_provider_stream_limit"));
                                    config.putOpt("sports_stream_limit", sectionObj.opt("sports_stream_limit"));
                                    // more_limit is items_total when present; otherwise it is
                                    // twice the item count but at least 24. For example, 5 items
                                    // give 24 and 20 items give 40.
                                    config.put("more_limit", sectionObj.optInt("items_total", Math.max(24, items.length() * 2)));
                                } catch (Exception ignored) {
                                }
                                String type = config.optString("type", "");
                                String title = config.optString("title", sectionKey);
                                String layoutTypeDyn = config.optString("layout_type", "");
                                // The section view is inflated without attaching it to the
                                // container; it is added at the end of the loop only if it is
                                // still non-null then.
                                sectionView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_new_main_home_section, fragment.sectionsContainer, false);
                                TextView txtHomeSectionTitle = sectionView.findViewById(R.id.txtHomeSectionTitle);
                                TextView txtHomeSectionSubtitle = sectionView.findViewById(R.id.txtHomeSectionSubtitle);
                                View btnHomeSectionMore = sectionView.findViewById(R.id.btnHomeSectionMore);
                                RecyclerView recyclerHomeSection = sectionView.findViewById(R.id.recyclerHomeSection);
                                // Title, subtitle and more button each have their own show flag,
                                // read from the config through showFlag.
                                boolean showTitle = HomeFragment.showFlag("show_title", config);
                                txtHomeSectionTitle.setText(title);
                                txtHomeSectionTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                                if (HomeFragment.showFlag("show_subtitle", config)) {
                                    String subtitle = config.optString("subtitle", "");
                                    if (txtHomeSectionSubtitle != null) {
                                        // A subtitle given by the section wins. Otherwise one is
                                        // picked from the type and, for channels and vod_contents,
                                        // from the lowercased key: type channels with key
                                        // "home_radio" gets the radio subtitle, and vod_contents
                                        // with "top_series" gets the series one.
                                        if (!TextUtils.isEmpty(subtitle)) {
                                            txtHomeSectionSubtitle.setText(subtitle);
                                            txtHomeSectionSubtitle.setVisibility(View.VISIBLE);
                                        } else {
                                            String key = HomeFragment.toLowerCaseSafe(sectionKey);
                                            int resId = -1;
                                            if ("channels".equals(type)) {
                                                if (key.contains("radio")) {
                                                    resId = R.string.home_section_subtitle_radio;
                                                } else {
                                                    resId = R.string.home_section_subtitle_channels;
                                                }
                                            } else if ("episodes".equals(type)) {
                                                resId = R.string.home_section_subtitle_episodes;
                                            } else if ("collections".equals(type)) {
                                                resId = R.string.home_section_subtitle_collections;
                                            } else if ("people".equals(type)) {
                                                resId = R.string.home_section_subtitle_people;
                                            } else if ("comments".equals(type)) {
                                                resId = R.string.home_comment_label;
                                            } else if ("sports_provider_streams".equals(type)) {
                                                resId = R.string.home_quick_action_live;
                                            } else if ("vod_contents".equals(type)) {
                                                if (key.contains("series")) {
                                                    resId = R.string.home_section_subtitle_series;
                                                } else {
                                                    resId = R.string.home_section_subtitle_movies;
                                                }
                                            }
                                            // A type with no subtitle mapping leaves resId at -1
                                            // and hides the subtitle view.
                                            if (resId != -1) {
                                                txtHomeSectionSubtitle.setText(resId);
                                                txtHomeSectionSubtitle.setVisibility(View.VISIBLE);
                                            } else {
                                                txtHomeSectionSubtitle.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    txtHomeSectionSubtitle.setVisibility(View.GONE);
                                }
                                boolean dynamic = config.optBoolean("dynamic", false);
                                // The more button needs the show_more_button flag, the dynamic
                                // flag and can_view_all all true; the click listener is attached
                                // only when the button is shown.
                                boolean showMore = HomeFragment.showFlag("show_more_button", config) && dynamic && config.optBoolean("can_view_all", true);
                                btnHomeSectionMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
                                if (showMore) {
                                    btnHomeSectionMore.setOnClickListener(new ViewAllListener(fragment, config, (byte) 2));
                                }
                                // Sports sections keep only items marked sports_provider by
                                // item_type or section_type (trimmed and lowercased) or carrying a
                                // base_api_url key.
                                if ("sports_provider_streams".equals(type)) {
                                    ArrayList<JSONObject> streamItems = new ArrayList<>();
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.optJSONObject(i);
                                        if (item != null) {
                                            String itemType = item.optString("item_type", "").trim().toLowerCase(Locale.US);
                                            String sectionTypeItem = item.optString("section_type", "").trim().toLowerCase(Locale.US);
                                            if ("sports_provider".equals(itemType)
                                                    || "sports_provider".equals(sectionTypeItem)
                                                    || item.has("base_api_url")) {
                                                streamItems.add(item);
                                            }
                                        }
                                    }
                                    // With no matching item the section is dropped; otherwise the
                                    // streams are loaded later into a shared list.
                                    if (streamItems.isEmpty()) {
                                        sectionView = null;
                                    } else {
                                        fragment.requireContext();
                                        recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                        ArrayList allStreams = new ArrayList<>();
                                        StreamListAdapter streamAdapter = new StreamListAdapter("", allStreams);
                                        // allStreams is the same list the adapter was created
                                        // with, which is what lets loadSportStreams fill the row
                                        // after this method returns.
                                        recyclerHomeSection.setAdapter(streamAdapter);
                                        // The section starts hidden with an empty shared list.
                                        // loadSportStreams fills allStreams through the adapter
                                        // and is given the view to show.
                                        sectionView.setVisibility(View.GONE);
                                        items.length();
                                        // The stream limit prefers sports_provider_stream_limit,
                                        // then sports_stream_limit, then 20, and is clamped to
                                        // 1..30: a limit of 50 becomes 30, and a missing one
                                        // becomes 20.
                                        int limit = config.optInt("sports_provider_stream_limit", 0);
                                        if (limit <= 0) {
                                            limit = config.optInt("sports_stream_limit", 0);
                                        }
                                        if (limit <= 0) {
                                            limit = 20;
                                        }
                                        // The load starts at index 0 with a fresh accumulation
                                        // list; setupSectionRecycler runs right after, on the
                                        // still-hidden view.
                                        fragment.loadSportStreams(config, streamItems, 0, Math.max(1, Math.min(limit, 30)), new ArrayList<>(), allStreams, streamAdapter, sectionView);
                                        fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                    }
                                } else if ("channels".equals(type)) {
                                    // Channel sections turn each item into a Channel. The channel
                                    // object returned by getChannelObject replaces the item when
                                    // it differs from it, unless the item's own type is radio.
                                    ArrayList<Channel> channels = new ArrayList<>();
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.optJSONObject(i);
                                        if (item != null) {
                                            JSONObject channelObj = TvBadgeScheduler.getChannelObject(item);
                                            if (channelObj != null && channelObj != item && !"radio".equalsIgnoreCase(item.optString("type"))) {
                                                item = channelObj;
                                            }
                                            Channel channel = new Channel(0);
                                            // Fields come from the item with fallbacks: name from
                                            // name_english then name, display name from name_farsi
                                            // then display_name, and type defaulting to "tv"; both
                                            // uniqueCode and code take unique_code, and size
                                            // stores online_now.
                                            channel.channelId = item.optInt("id", 0);
                                            channel.name = item.optString("name_english", item.optString("name", ""));
                                            channel.displayName = item.optString("name_farsi", item.optString("display_name", ""));
                                            channel.uniqueCode = item.optString("unique_code", "");
                                            channel.logoUrl = item.optString("logo_url", "");
                                            channel.type = item.optString("type", "tv");
                                            channel.language = item.optString("language", "");
                                            channel.countryCode = item.optString("country_code", "");
                                            channel.code = item.optString("unique_code", "");
                                            channel.size = item.optInt("online_now", 0);
                                            String quality;
                                            // Quality is chosen by the first matching flag group,
                                            // from 8K down to SD; only when no flag is set is a
                                            // free-text quality field used, trimmed. An item with
                                            // both is_4k and is_hd gets "4K".
                                            if (HomeFragment.anyFlagTrue(item, "is_8k", "has_8k")) {
                                                quality = "8K";
                                            } else if (HomeFragment.anyFlagTrue(item, "is_4k", "has_4k", "is_uhd", "has_uhd")) {
                                                quality = "4K";
                                            } else if (HomeFragment.anyFlagTrue(item, "is_fhd", "has_fhd", "is_full_hd", "has_full_hd")) {
                                                quality = "FHD";
                                            } else if (HomeFragment.anyFlagTrue(item, "is_hd", "has_hd")) {
                                                quality = "HD";
                                            } else if (HomeFragment.anyFlagTrue(item, "is_sd", "has_sd")) {
                                                quality = "SD";
                                            } else {
                                                String q = HomeFragment.firstNonEmpty(
                                                        item.optString("quality", ""),
                                                        item.optString("quality_label", ""),
                                                        item.optString("channel_quality", ""),
                                                        item.optString("stream_quality", ""),
                                                        item.optString("resolution", ""),
                                                        item.optString("video_quality", "")
                                                );
                                                quality = q == null ? "" : q.trim();
                                            }
                                            // The quality label is stored in fullName, and isNew
                                            // holds the isWorldCup result for the item.
                                            channel.fullName = quality;
                                            channel.demo = item.optBoolean("is_demo", false);
                                            channel.isNew = HomeFragment.isWorldCup(item);
                                            TvBadgeScheduler.applyBadgeIds(channel, item);
                                            // vip is stored as 1 or 0 from is_vip.
                                            channel.vip = item.optBoolean("is_vip", false) ? 1 : 0;
                                            channel.setSubtitle(item.optString("website", ""));
                                            channel.frequency = item.optString("frequency", "");
                                            channel.description = item.optString("description", "");
                                            // Only radio channels get a group key, built from
                                            // country code, language and the joined category
                                            // names.
                                            if ("radio".equalsIgnoreCase(channel.type)) {
                                                channel.groupKey = HomeFragment.languageKey(
                                                        item.optString("country_code", ""),
                                                        item.optString("language", ""),
                                                        HomeFragment.joinNames(item.optJSONArray("categories"))
                                                );
                                            }
                                            channel.visible = 1;
                                            // source|country|categories|frequency|description, "-" for empty parts
                                            String source = HomeFragment.firstNonEmpty(
                                                    item.optString("website", ""),
                                                    "پیش فرض"
                                            );
                                            String countryCode = item.optString("country_code", "");
                                            String categories = HomeFragment.joinNames(item.optJSONArray("categories"));
                                            String frequency = item.optString("frequency", "");
                                            String description = item.optString("description", "");
                                            // Example: with no website, country "DE", no
                                            // categories, frequency "98.5" and no description, the
                                            // title is the default source label followed by
                                            // "|DE|-|98.5|-".
                                            StringBuilder builder = StringUtils2.builderOf(source, "|");
                                            if (TextUtils.isEmpty(countryCode)) {
                                                countryCode = "-";
                                            }
                                            builder.append(countryCode).append("|");
                                            if (TextUtils.isEmpty(categories)) {
                                                categories = "-";
                                            }
                                            builder.append(categories).append("|");
                                            if (TextUtils.isEmpty(frequency)) {
                                                frequency = "-";
                                            }
                                            builder.append(frequency).append("|");
                                            if (TextUtils.isEmpty(description)) {
                                                description = "-";
                                            }
                                            String channelTitle = builder.append(description).toString();
                                            channel.title = channelTitle;
                                            // The composed title becomes the subtitle only when
                                            // the subtitle is still blank after setSubtitle was
                                            // given the website.
                                            String existingSubtitle = channel.subtitle;
                                            if (existingSubtitle == null || existingSubtitle.trim().isEmpty()) {
                                                channel.subtitle = channelTitle;
                                            }
                                            channels.add(channel);
                                        }
                                    }
                                    if (channels.isEmpty()) {
                                        sectionView = null;
                                    } else {
                                        // Whether the row is shown as radio is decided by the
                                        // first hint found. The checks run in order: key contains
                                        // radio; key contains channel or tv; title contains radio;
                                        // title contains channel, tv or one of two local words;
                                        // and only then the type count. Substring matching means a
                                        // key like "tvshows" counts as tv.
                                        String keyLower = HomeFragment.toLowerCaseSafe(sectionKey);
                                        String titleLower = HomeFragment.toLowerCaseSafe(title);
                                        boolean radioSection;
                                        if (keyLower.contains("radio")) {
                                            radioSection = true;
                                        } else if (keyLower.contains("channel") || keyLower.contains("tv")) {
                                            radioSection = false;
                                        } else if (titleLower.contains("radio")) {
                                            radioSection = true;
                                        } else if (titleLower.contains("channel") || titleLower.contains("tv")
                                                || titleLower.contains("کانال") || titleLower.contains("تلویزیون")) {
                                            radioSection = false;
                                        } else {
                                            // no hint in key or title: radio when radio channels are the majority
                                            int radioCount = 0;
                                            int tvCount = 0;
                                            for (Channel channelItem : channels) {
                                                String typeValue = HomeFragment.toLowerCaseSafe(channelItem != null ? channelItem.type : null);
                                                if ("radio".equals(typeValue)) {
                                                    radioCount++;
                                                } else {
                                                    tvCount++;
                                                }
                                            }
                                            // Ties go to radio: 3 radio and 3 tv channels make a
                                            // radio row, while 2 radio and 3 tv do not. A list
                                            // with no radio channel is never made a radio row by
                                            // count.
                                            radioSection = radioCount > 0 && radioCount >= tvCount;
                                        }
                                        // A radio_logo_row layout forces the single horizontal
                                        // logo row regardless of the detection above.
                                        if ("radio_logo_row".equals(layoutTypeDyn) || radioSection) {
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                            MainHomeAdapter radioAdapter = new MainHomeAdapter(fragment.requireContext(), channels, new SectionHolder(fragment, config, (byte) 4), (byte) 2);
                                            recyclerHomeSection.setAdapter(radioAdapter);
                                        } else {
                                            // There are two rows when there are at least two
                                            // channels, else one: 1 channel gives spanCount 1, and
                                            // 5 channels give 2.
                                            int spanCount = Math.min(2, channels.size()) >= 2 ? 2 : 1;
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new GridLayoutManager(fragment.requireContext(), spanCount, RecyclerView.HORIZONTAL, false));
                                            int recyclerHeightRes = spanCount >= 2
                                                    ? R.dimen.new_main_home_channel_recycler_two_row_height
                                                    : R.dimen.new_main_home_channel_recycler_one_row_height;
                                            // The height from the matching dimen is applied only
                                            // when positive. Layout params are reassigned only if
                                            // the height actually changes, and the minimum height
                                            // is set to the same value.
                                            int fixedHeight = fragment.getResources().getDimensionPixelSize(recyclerHeightRes);
                                            if (fixedHeight > 0) {
                                                ViewGroup.LayoutParams recyclerParams = recyclerHomeSection.getLayoutParams();
                                                if (recyclerParams != null) {
                                                    if (recyclerParams.height != fixedHeight) {
                                                        recyclerParams.height = fixedHeight;
                                                        recyclerHomeSection.setLayoutParams(recyclerParams);
                                                    }
                                                    recyclerHomeSection.setMinimumHeight(fixedHeight);
                                                }
                                            }
                                            // Same holder pattern as above: the TaskHandler
                                            // receives the array before the adapter is stored in
                                            // it.
                                            final ChannelListAdapter[] adapterHolder = new ChannelListAdapter[1];
                                            ChannelListAdapter channelAdapter = new ChannelListAdapter(fragment.requireContext(), channels, new TaskHandler(fragment, config, adapterHolder));
                                            adapterHolder[0] = channelAdapter;
                                            recyclerHomeSection.setAdapter(channelAdapter);
                                        }
                                        // Radio rows and grid rows share this final recycler
                                        // setup.
                                        fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                    }
                                } else if (!"vod_contents".equals(type) && !"episodes".equals(type) && !"comments".equals(type) && !"collections".equals(type)) {
                                    if ("people".equals(type)) {
                                        ArrayList<SearchPersonItem> people = new ArrayList<>();
                                        for (int i = 0; i < items.length(); i++) {
                                            JSONObject item = items.optJSONObject(i);
                                            if (item != null) {
                                                try {
                                                    // Each person item is converted with Gson; items
                                                    // that fail to parse, or that have an id of zero or
                                                    // less, are skipped.
                                                    SearchPersonItem searchPerson = new com.google.gson.Gson().fromJson(item.toString(), TypeToken.get(SearchPersonItem.class));
                                                    if (searchPerson != null && searchPerson.getId() > 0) {
                                                        people.add(searchPerson);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                        if (people.isEmpty()) {
                                            sectionView = null;
                                        } else {
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                            MainHomeAdapter adapterPeople = new MainHomeAdapter(fragment.requireContext(), people, new SectionHolder(fragment, config, (byte) 3), (byte) 1);
                                            recyclerHomeSection.setAdapter(adapterPeople);
                                            fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                        }
                                    } else {
                                        sectionView = null;
                                    }
                                } else {
                                    // The four list types share one parser, and an empty parse
                                    // result drops the section.
                                    ArrayList<?> data = fragment.parseSectionItems(type, sectionKey, items);
                                    if (data.isEmpty()) {
                                        sectionView = null;
                                    } else {
                                        if ("comments".equals(type)) {
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                            CommentListAdapter adapterComments = new CommentListAdapter(fragment.requireContext(), data, new SectionHolder(fragment, config, (byte) 5), false);
                                            recyclerHomeSection.setAdapter(adapterComments);
                                            fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                        } else if ("collections".equals(type)) {
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                            MainHomeAdapter adapterCollections = new MainHomeAdapter(fragment.requireContext(), data, new SectionHolder(fragment, config, (byte) 6), (byte) 0);
                                            recyclerHomeSection.setAdapter(adapterCollections);
                                            fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                        } else if ("episodes".equals(type)) {
                                            fragment.requireContext();
                                            recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                            fragment.requireContext();
                                            DeviceListAdapter adapterEpisodes = new DeviceListAdapter(data, new SectionHolder(fragment, config, (byte) 7), (byte) 4);
                                            recyclerHomeSection.setAdapter(adapterEpisodes);
                                            fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                        } else {
                                            // Among the remaining vod-style sections, a plain
                                            // ranked row is used when the layout is top_ten, or
                                            // when the key or title hints at a ranking and there
                                            // are at least 3 items. A title with "10" and only 2
                                            // items falls through to the hero or poster logic
                                            // instead.
                                            boolean topTen = "top_ten".equals(layoutTypeDyn);
                                            String keyLower = HomeFragment.toLowerCaseSafe(sectionKey);
                                            String titleLower = HomeFragment.toLowerCaseSafe(title);
                                            boolean topTitle = keyLower.contains("top") || keyLower.contains("rank") || keyLower.contains("popular")
                                                    || titleLower.contains("top") || titleLower.contains("popular") || titleLower.contains("۱۰")
                                                    || titleLower.contains("10") || titleLower.contains("پربازدید") || titleLower.contains("محبوب");
                                            if (!topTen && (!topTitle || data.size() < 3)) {
                                                // Hero layout comes from large_featured or
                                                // hero_slider, or, while no hero has yet been built
                                                // on this page, from featured-like words in the key
                                                // or title.
                                                boolean heroSection = "large_featured".equals(layoutTypeDyn) || "hero_slider".equals(layoutTypeDyn);
                                                if (!heroSection && !fragment.hasLoadedOnce) {
                                                    if (keyLower.contains("featured") || keyLower.contains("hero") || keyLower.contains("trend")
                                                            || keyLower.contains("highlight") || titleLower.contains("featured")
                                                            || titleLower.contains("trend") || titleLower.contains("ویژه") || titleLower.contains("داغ")) {
                                                        heroSection = true;
                                                    }
                                                }
                                                // A hero needs at least 2 items; with one item the
                                                // section falls back to the poster or backdrop
                                                // layout.
                                                if (heroSection && data.size() >= 2) {
                                                    fragment.hasLoadedOnce = true;
                                                    fragment.requireContext();
                                                    recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                                    // A RecyclerView holds a single fling listener, and
                                                    // PagerSnapHelper throws IllegalStateException when
                                                    // another one is already set, so the snap helper is
                                                    // attached only to a recycler without one.
                                                    if (recyclerHomeSection.getOnFlingListener() == null) {
                                                        new PagerSnapHelper().attachToRecyclerView(recyclerHomeSection);
                                                    }
                                                    fragment.requireContext();
                                                    SectionHolder sectionHolderHero = new SectionHolder(fragment, config, (byte) 9);
                                                    DeviceListAdapter adapterHero = new DeviceListAdapter(data, sectionHolderHero, (byte) 5);
                                                    recyclerHomeSection.setAdapter(adapterHero);
                                                    fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                                } else {
                                                    boolean gridLayout;
                                                    boolean horizontal;
                                                    // Layout picks: two_row_poster gives a 2-row grid
                                                    // 560dp high with poster cards; two_row_backdrop
                                                    // gives a 2-row grid 330dp high with backdrop cards;
                                                    // horizontal_backdrop gives a single row of backdrop
                                                    // cards; anything else gives a single row of
                                                    // posters.
                                                    if (!"two_row_poster".equals(layoutTypeDyn) && !"two_row_backdrop".equals(layoutTypeDyn)) {
                                                        gridLayout = false;
                                                    } else {
                                                        gridLayout = true;
                                                    }
                                                    if (!"horizontal_backdrop".equals(layoutTypeDyn) && !"two_row_backdrop".equals(layoutTypeDyn)) {
                                                        horizontal = false;
                                                    } else {
                                                        horizontal = true;
                                                    }
                                                    if (gridLayout) {
                                                        fragment.requireContext();
                                                        recyclerHomeSection.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2, RecyclerView.HORIZONTAL, false));
                                                        ViewGroup.LayoutParams params = recyclerHomeSection.getLayoutParams();
                                                        // The grid height is set in dp converted through the
                                                        // fragment's dp helper, overriding whatever height
                                                        // the inflated layout gave the recycler.
                                                        params.height = fragment.dp(horizontal ? 330 : 560);
                                                        recyclerHomeSection.setLayoutParams(params);
                                                    } else {
                                                        fragment.requireContext();
                                                        recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                                    }
                                                    if (horizontal) {
                                                        fragment.requireContext();
                                                        SectionHolder sectionHolderHorizontal = new SectionHolder(fragment, config, (byte) 10);
                                                        DeviceListAdapter adapterHorizontal = new DeviceListAdapter(data, sectionHolderHorizontal, (byte) 3);
                                                        recyclerHomeSection.setAdapter(adapterHorizontal);
                                                    } else {
                                                        Context context = fragment.requireContext();
                                                        SectionHolder sectionHolderPoster = new SectionHolder(fragment, config, (byte) 11);
                                                        ActionHolder adapterPoster = new ActionHolder(context, data, sectionHolderPoster);
                                                        recyclerHomeSection.setAdapter(adapterPoster);
                                                    }
                                                    fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                                }
                                            } else {
                                                // Ranked sections use a single horizontal row with
                                                // their own adapter variant.
                                                fragment.requireContext();
                                                recyclerHomeSection.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false));
                                                fragment.requireContext();
                                                SectionHolder sectionHolderPlain = new SectionHolder(fragment, config, (byte) 8);
                                                DeviceListAdapter adapterPlain = new DeviceListAdapter(data, sectionHolderPlain, (byte) 6);
                                                recyclerHomeSection.setAdapter(adapterPlain);
                                                fragment.setupSectionRecycler(sectionView, recyclerHomeSection);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only non-null section views are added, and the first one added marks the
                        // page as having content.
                        if (sectionView != null) {
                            fragment.sectionsContainer.addView(sectionView);
                            hasContent = true;
                        }
                    }
                    fragment.emptyView.setVisibility(!hasContent ? View.VISIBLE : View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 5: {
                // Tag 5: target is a callback whose owner is the radio fragment, data the search
                // query, extra the loaded radio payload, and requestId the request number.
                RadioLoadCallback radioLoadCallback = (RadioLoadCallback) this.target;
                String query = (String) this.data;
                RadioPayload radioPayload = (RadioPayload) this.extra;
                RadioFragment radioFragment = (RadioFragment) radioLoadCallback.owner;
                // A result for an older request or a different query is ignored before any list is
                // cleared.
                if (!radioFragment.isCurrentRequest(this.requestId, query)) {
                    return;
                }
                ArrayList<ContentInfo> menuItems = radioFragment.menuItems;
                // The current menu is copied before clearing so it can be put back when the
                // payload brings no menu.
                ArrayList<ContentInfo> currentMenu = new ArrayList<>(menuItems);
                menuItems.clear();
                ArrayList featuredChannels = radioFragment.featuredChannels;
                featuredChannels.clear();
                ArrayList allChannels = radioFragment.allChannels;
                allChannels.clear();
                // When the payload has a menu, each entry is enriched from the repository's radio
                // categories, matched by id; with no repository every entry is added unchanged.
                if (radioPayload.menu != null && !radioPayload.menu.isEmpty()) {
                    ArrayList<ContentInfo> payloadChannels = radioPayload.menu;
                    ArrayList<ContentInfo> enriched = new ArrayList<>();
                    if (payloadChannels != null && !payloadChannels.isEmpty()) {
                        Map<Integer, Category> categoryMap = new LinkedHashMap<>();
                        ArrayList<Category> categories;
                        if (radioFragment.menuRepository != null) {
                            categories = radioFragment.menuRepository.loadMenuList(1, "category_radio");
                        } else {
                            categories = new ArrayList<>();
                        }
                        // Only categories with a positive id go into the map, and a later category
                        // with the same id replaces an earlier one.
                        for (Category category : categories) {
                            if (category != null && category.id > 0) {
                                categoryMap.put(category.id, category);
                            }
                        }
                        for (ContentInfo channel : payloadChannels) {
                            if (channel == null) {
                                continue;
                            }
                            // A channel's pageCount is the key used to find its category.
                            Category category = categoryMap.get(channel.pageCount);
                            if (category != null) {
                                // A non-empty cleaned category name replaces both summary and url;
                                // flags are copied even when the name is empty.
                                String apiName = RadioFragment.cleanValue(category.name);
                                if (!apiName.isEmpty()) {
                                    channel.summary = apiName;
                                    channel.url = apiName;
                                }
                                channel.flags = category.flags;
                            }
                            enriched.add(channel);
                        }
                    }
                    menuItems.addAll(enriched);
                } else {
                    menuItems.addAll(currentMenu);
                }
                if (radioPayload.featured != null) {
                    featuredChannels.addAll(radioPayload.featured);
                }
                if (radioPayload.channels != null) {
                    allChannels.addAll(radioPayload.channels);
                }
                // A non-empty selected key from the payload replaces the fragment's. Otherwise the
                // old key stays, and if there is none the first menu item's cleaned title is used.
                String selectedKey = RadioFragment.cleanValue(radioPayload.selectedKey != null ? radioPayload.selectedKey : "");
                if (!selectedKey.isEmpty()) {
                    radioFragment.selectedMenuKey = selectedKey;
                }
                if (TextUtils.isEmpty(radioFragment.selectedMenuKey) && !menuItems.isEmpty()) {
                    radioFragment.selectedMenuKey = RadioFragment.cleanValue(menuItems.get(0).getTitle());
                }
                // The previously playing channel is looked up again by code in the new lists so
                // currentChannel points at the fresh object; if it is not found, the old object is
                // kept.
                if (!TextUtils.isEmpty(radioFragment.currentChannelCode)) {
                    Channel restored = radioFragment.findChannelByCode(radioFragment.currentChannelCode);
                    if (restored != null) {
                        radioFragment.currentChannel = restored;
                    }
                }
                // Filtering and the UI refresh run only after all lists are rebuilt, and the
                // progress, error and retry views are hidden together.
                radioFragment.applySearchFilter();
                radioFragment.progressBar.setVisibility(View.GONE);
                radioFragment.errorText.setVisibility(View.GONE);
                radioFragment.retryButton.setVisibility(View.GONE);
                radioFragment.refreshUi();
                // The menu list is scrolled only when the view is ready, the list exists and a key
                // is selected; the index is the first item whose cleaned title equals the cleaned
                // key.
                if (radioFragment.isViewReady() && radioFragment.countriesList != null && !TextUtils.isEmpty(radioFragment.selectedMenuKey) && !menuItems.isEmpty()) {
                    String expected = RadioFragment.cleanValue(radioFragment.selectedMenuKey);
                    int selectedIndex = -1;
                    if (!expected.isEmpty()) {
                        for (int i = 0; i < menuItems.size(); i++) {
                            ContentInfo item = menuItems.get(i);
                            if (item != null && expected.equals(RadioFragment.cleanValue(item.getTitle()))) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                    if (selectedIndex >= 0) {
                        final RecyclerView countriesList = radioFragment.countriesList;
                        // The scroll is posted to the list's own queue rather than done
                        // immediately.
                        countriesList.post(new ScrollToRunnable(radioFragment, countriesList, selectedIndex, (byte) 2));
                    }
                }
                // Autoplay is considered last, after the current channel has been restored from
                // the new lists.
                radioFragment.autoplayIfNeeded();
                return;
            }
            case 6: {
                // Left out: kind 6, another version's step (members and classes this version lacks); nothing creates it; moved to src/main/leftout/unnamed/TaggedRunnable.txt
                return;
            }
            case 7: {
                // Left out: kind 7, another version's step (members and classes this version lacks); nothing creates it; moved to src/main/leftout/unnamed/TaggedRunnable.txt
                return;
            }
            case 8:
                // Left out: the upload attempt (network check, then start or reschedule) runs on private members of the
                // served transport-runtime (Uploader's guard, event store and work scheduler); nothing in the app creates tag 8.
                return;
            case 9: {
                // Tag 9: the failure counterpart of tag 10, with the error text in extra; the same
                // counter, token and destroyed checks drop stale failures.
                RadioLoadCallback callback = (RadioLoadCallback) this.target;
                String token = (String) this.data;
                String error = (String) this.extra;
                VideoDetailsActivity activity = (VideoDetailsActivity) callback.owner;
                if (requestId != activity.requestCounter || !token.equals(activity.lastRequestToken) || activity.isDestroyed()) {
                    return;
                }
                activity.commentsLoading = false;
                // An error ending in ":401" or ":403" shows the login hint, and any other or empty
                // error shows the general comments error; for example, "comments:403" gives the
                // hint.
                if (TextUtils.isEmpty(error)) {
                    activity.commentsError = activity.getString(R.string.vod_comments_error);
                } else if (error.endsWith(":401") || error.endsWith(":403")) {
                    activity.commentsError = activity.getString(R.string.vod_comments_login_hint);
                } else {
                    activity.commentsError = activity.getString(R.string.vod_comments_error);
                }
                // The existing comment list is handed back to the adapter unchanged, so comments
                // already shown stay visible alongside the error.
                activity.commentAdapter.setComments(activity.comments);
                activity.updateCommentsView();
                return;
            }
            case 10:
                applyComments();
                return;
            case 11:
                finishRecording();
                return;
            case 12: {
                // Tag 12 casts target, data and extra to the pipeline type, a Map and a wrapper,
                // then hands them with requestId to the pipeline type's static h method; nothing
                // else happens in this branch.
                com.mbridge.msdk.config.component.pipeline.a pipeline = (com.mbridge.msdk.config.component.pipeline.a) this.target;
                Map map = (Map) this.data;
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a bindDataWrapper = (com.mbridge.msdk.config.dynamic.binddata.wrapper.a) this.extra;
                com.mbridge.msdk.config.component.pipeline.a.h(pipeline, map, bindDataWrapper, this.requestId);
                return;
            }
            // Tag 20. FavoritesActivity: the access check passed, so the favourite opens without asking again.
            case 20:
                ((app.zaldero.com.Views.FavoritesActivity) this.target).openFavorite((FavoriteItem) this.data, true);
                return;
            // Every other tag lands here.
            default:
                // Left out: AppLovin SDK internal com.applovin.impl.sdk.m.e0, absent from the served SDK 11.5.3; nothing in the app creates this branch.
                return;
        }
    }

    /** Tag 20 (and any other two-value form): the target and its value; requestId and extra stay unset. */
    public TaggedRunnable(Object target, Object data, byte tag) {
        super();
        this.tag = tag;
        this.target = target;
        this.data = data;
        this.requestId = 0;
        this.extra = null;
    }

    /** Tag 24: the response body and the listener that receives it parsed. */
    public TaggedRunnable(String responseBody, JsonResponseListener listener, byte tag) {
        super();
        this.tag = tag;
        this.target = null;
        // The body goes to data and the listener to extra, which is where the tag 24 branch reads
        // them; target stays null.
        this.data = responseBody;
        this.requestId = 0;
        this.extra = listener;
    }

    /**
     * Same fields as the other five-argument constructors; here the int comes third, after target
     * and data.
     */
    public TaggedRunnable(Object target, Object data, int requestId, Object extra, byte tag) {
        super();
        this.tag = tag;
        this.target = target;
        this.data = data;
        this.requestId = requestId;
        this.extra = extra;
    }

    /**
     * Same fields again, with the int last before the tag, after extra.
     */
    public TaggedRunnable(Object target, Object data, Object extra, int requestId, byte tag) {
        super();
        this.tag = tag;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.requestId = requestId;
    }
}
