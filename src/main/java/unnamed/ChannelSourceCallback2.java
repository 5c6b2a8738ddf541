/*
 * Implements Callback2 as one handler for several stream-source lookups, with the mode byte
 * choosing how the result object is read. Each mode parses its response type (a Gson JsonObject, a
 * JSON string, key bytes, or an XML string) and fills in the shared ChannelSource's url,
 * sourceType, provider or header fields. On success, it hands the source to
 * ChannelSourceResolver.finishCapture. Most failures go to reportError through the ErrorReporter,
 * but mode 3 instead clears the resolver's aparatStarted flag and stays silent.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import android.text.TextUtils;
import android.util.Log;

import app.zaldero.com.R;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ChannelSourceCallback2 implements Callback2 {
    /**
     * Determines which branch of onResult runs and so which type obj is cast to; the caller must
     * supply a result whose type matches the mode.
     */
    public final byte mode;
    public final ChannelSourceResolver resolver;
    public final ErrorReporter reporter;
    public final ChannelSource source;

    /**
     * This constructor always uses mode 3, the guarded HLS lookup that ignores results once the
     * resolver has finished.
     */
    public ChannelSourceCallback2(ChannelSourceResolver channelSourceResolver, ChannelSource channelSource, ErrorReporter errorReporter) {
        this.mode = 3;
        this.resolver = channelSourceResolver;
        this.source = channelSource;
        this.reporter = errorReporter;
    }

    /**
     * This constructor takes the mode explicitly; values other than 0–4 fall through to the
     * default branch.
     */
    public ChannelSourceCallback2(byte b, ErrorReporter errorReporter, ChannelSourceResolver channelSourceResolver, ChannelSource channelSource) {
        this.mode = b;
        this.resolver = channelSourceResolver;
        this.reporter = errorReporter;
        this.source = channelSource;
    }

    @Override // unnamed.Callback2
    public final void onResult(Exception exc, Object obj) {
        byte mode = this.mode;
        ChannelSource channelSource = this.source;
        ErrorReporter errorReporter = this.reporter;
        ChannelSourceResolver channelSourceResolver = this.resolver;
        switch (mode) {
            case 0:
                JsonObject jsonMap = (JsonObject) obj;
                if (exc == null && jsonMap != null) {
                    JsonElement m3u8Value = jsonMap.get("m3u8");
                    // A present but non-primitive or empty m3u8 value reports the
                    // event_not_started string resource, while an exception or a null map reports
                    // the generic message below.
                    if (m3u8Value != null && m3u8Value.isJsonPrimitive() && !TextUtils.isEmpty(m3u8Value.getAsString())) {
                        channelSource.url = m3u8Value.getAsString();
                        channelSource.sourceType = "direct";
                        channelSource.provider = "aparat";
                        channelSourceResolver.finishCapture(errorReporter, channelSource);
                    } else {
                        channelSourceResolver.reportError(errorReporter, channelSourceResolver.activity.getString(R.string.event_not_started));
                    }
                } else {
                    channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                }
                break;
            case 1:
                String response = (String) obj;
                if (exc == null && response != null) {
                    try {
                        // optString returns "" when m3u8 is missing, so a response without it
                        // takes the error path rather than setting an empty url.
                        String m3u8 = new JSONObject(response).optString("m3u8");
                        if (TextUtils.isEmpty(m3u8)) {
                            channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                        } else {
                            channelSource.url = m3u8;
                            channelSource.sourceType = "direct";
                            channelSource.provider = "darya";
                            channelSourceResolver.finishCapture(errorReporter, channelSource);
                        }
                    } catch (JSONException ignored) {
                        channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                    }
                } else {
                    channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                }
                break;
            case 2:
                byte[] keyBytes = (byte[]) obj;
                // Success here needs only non-null bytes; the source is passed on without any
                // field being changed.
                if (exc == null && keyBytes != null) {
                    channelSourceResolver.finishCapture(errorReporter, channelSource);
                } else {
                    channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0644\u06cc\u062f gdplayer");
                }
                break;
            case 3:
                String hlsResponse = (String) obj;
                // Results that arrive after the resolver's finished flag is set are dropped, so a
                // late response cannot finish the capture a second time.
                if (!channelSourceResolver.finished.get()) {
                    if (exc == null && !TextUtils.isEmpty(hlsResponse)) {
                        try {
                            JSONObject responseJson = new JSONObject(hlsResponse);
                            String hlsUrl = "";
                            // A URL is taken only when status is true; for example,
                            // {"status":true,"stream_line":{"hls":" u "}} yields "u", while status
                            // false leaves hlsUrl empty.
                            if (responseJson.optBoolean("status", false)) {
                                JSONObject streamLine = responseJson.optJSONObject("stream_line");
                                if (streamLine != null) {
                                    hlsUrl = streamLine.optString("hls", "").trim();
                                }
                            }
                            if (TextUtils.isEmpty(hlsUrl)) {
                                // This failure path only resets aparatStarted and reports no
                                // error, so another attempt can start this lookup again.
                                channelSourceResolver.aparatStarted = false;
                            } else {
                                ChannelSourceResolver.applyAparatSource(channelSource, hlsUrl);
                                // On success, the resolver's captureCount is incremented before
                                // finishCapture is called.
                                channelSourceResolver.captureCount++;
                                channelSourceResolver.finishCapture(errorReporter, channelSource);
                            }
                        } catch (JSONException e) {
                            channelSourceResolver.aparatStarted = false;
                            Log.e("ChannelSourceResolver", "FB360 getHls2 JSON parse failed", e);
                        }
                    } else {
                        channelSourceResolver.aparatStarted = false;
                    }
                }
                break;
            case 4:
                String xml = (String) obj;
                if (exc == null && xml != null) {
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        XmlPullParser parser = factory.newPullParser();
                        parser.setInput(new StringReader(xml));
                        int eventType = parser.getEventType();
                        String streamUrl = null;
                        boolean foundKey = false;
                        // Look for the <string> value that follows the HlsStreamURL <key>
                        while (true) {
                            // The values 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG;
                            // reaching the end of the document without a match leaves streamUrl
                            // null.
                            if (eventType == 1) {
                                break;
                            } else if (eventType == 2) {
                                String name = parser.getName();
                                if ("key".equals(name)) {
                                    // nextText consumes the element's text and moves to its end
                                    // tag; a later non-matching key does not clear foundKey, so
                                    // the first string element after the matching key is taken.
                                    if ("HlsStreamURL".equals(parser.nextText().trim())) {
                                        foundKey = true;
                                    }
                                } else if (foundKey && "string".equals(name)) {
                                    // With <key>HlsStreamURL</key><string> x </string>, the loop
                                    // stops here with streamUrl "x".
                                    streamUrl = parser.nextText().trim();
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                        if (TextUtils.isEmpty(streamUrl)) {
                            channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                        } else {
                            channelSource.url = streamUrl;
                            channelSource.sourceType = "direct";
                            channelSource.provider = "giniko";
                            channelSourceResolver.finishCapture(errorReporter, channelSource);
                        }
                    } catch (IOException | XmlPullParserException ignored) {
                        channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645giniko");
                    }
                } else {
                    channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645 ");
                }
                break;
            default:
                String sourcesResponse = (String) obj;
                if (exc == null && sourcesResponse != null) {
                    try {
                        JSONObject sourcesJson = new JSONObject(sourcesResponse);
                        // getJSONObject and getJSONArray throw when sources or HLS is missing, and
                        // that exception reaches the tvp-suffixed error report below.
                        JSONArray hlsSources = sourcesJson.getJSONObject("sources").getJSONArray("HLS");
                        if (hlsSources.length() <= 0) {
                            channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                        } else {
                            // Only the first HLS entry's src is used, and the referer and origin
                            // are fixed values that go with this source.
                            channelSource.url = hlsSources.getJSONObject(0).getString("src");
                            channelSource.sourceType = "direct";
                            channelSource.referer = "https://vod.tvp.pl/";
                            channelSource.origin = "https://vod.tvp.pl";
                            channelSourceResolver.finishCapture(errorReporter, channelSource);
                        }
                    } catch (Exception ignored) {
                        channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645tvp");
                    }
                } else {
                    channelSourceResolver.reportError(errorReporter, "\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0627\u0633\u062a\u0631\u06cc\u0645");
                }
                break;
        }
    }
}
