/*
 * Handles one asynchronous page or JSON result, with the stage byte choosing one of four steps in
 * a chain that resolves a playable stream for a channel source. Every step first returns if the
 * resolver's shared finished flag is set, and falls back to loadInWebView on an exception, an
 * empty body or no usable match. Stage 0 ranks m3u8 candidates and passes them to
 * resolvePlaceholders, stage 1 finds a /prorcp/ link for fetchVsembedPage, and stage 2 finds a
 * player iframe for loadRcpPage. Any other stage reads a stream URL from JSON, fills the source
 * with fixed request headers and calls finishCapture.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCallback4 implements Callback2 {
    public final Channel request;
    public final ChannelSource streamInfo;

    // 控制跳转到何种 case
    public final byte stage;
    public final ChannelSourceResolver extractor;
    public final ErrorReporter listener;
    public final String referer;
    
    public ResultCallback4(ChannelSourceResolver channelSourceResolver, Channel channel, ChannelSource streamInfo, ErrorReporter listener, String referer, byte stage) {
        this.stage = stage;
        this.extractor = channelSourceResolver;
        this.streamInfo = streamInfo;
        this.request = channel;
        this.listener = listener;
        this.referer = referer;
    }

    /**
     * Always builds a stage-0 callback; the trailing String only selects this overload and is not
     * stored.
     */
    public ResultCallback4(ChannelSourceResolver channelSourceResolver, Channel channel, ChannelSource streamInfo, ErrorReporter listener, String referer, String uselessPara) {
        this.stage = 0x00;
        this.extractor = channelSourceResolver;
        this.request = channel;
        this.streamInfo = streamInfo;
        this.listener = listener;
        this.referer = referer;
    }

    @Override // unnamed.Callback2
    public final void onResult(Exception exc, Object html) {
        String stringHtml;
        switch (this.stage) {
            case 0:
                stringHtml = (String) html;
                boolean success=(exc==null) && !TextUtils.isEmpty(stringHtml);

                // Checked before any fallback so a result arriving after capture has finished
                // starts no further loading.
                if(extractor.finished.get()){
                    return;
                }
                if(!success){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                // Shared by every pattern so a URL matched more than once is kept under one key;
                // insertion order is kept for entries the sort leaves in place.
                Map<String, Integer> scored = new LinkedHashMap<>();
                // Each pattern carries its own weight: 120 for a quoted .m3u8 value assigned to
                // master_urls or file, 80 for any quoted http(s) .m3u8 URL, then 60 and 20.
                extractor.collectM3u8Urls(scored, stringHtml, referer, "(?:master_urls|file)\\s*[:=]\\s*[\\\"']([^\\\"']+?\\.m3u8[^\\\"']*)[\\\"']", 120);
                extractor.collectM3u8Urls(scored, stringHtml, referer, "[\\\"'](https?://[^\\\"']+?\\.m3u8[^\\\"']*)[\\\"']", 80);
                extractor.collectM3u8Urls(scored, stringHtml, referer, "", 60);
                extractor.collectM3u8Urls(scored, stringHtml, referer, "", 20);
                List<Map.Entry<String, Integer>> ranked = new ArrayList<>(scored.entrySet());
                // Only the keys survive, in the order SortComparator mode 7 gives, so
                // resolvePlaceholders receives plain URLs.
                ranked.sort(new SortComparator((byte) 7));
                List<String> candidates = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : ranked) {
                    candidates.add(entry.getKey());
                }
                if (candidates.isEmpty()) {
                    extractor.loadInWebView(request, streamInfo, listener);
                    return;
                }
                // Starts at index 0 of the ranked list.
                extractor.resolvePlaceholders(request, streamInfo, listener, candidates, 0);
                break;
            case 1:
                stringHtml = (String) html;

                if(extractor.finished.get()){
                    return;
                }
                if(exc!=null ||TextUtils.isEmpty(stringHtml)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                // Tried from strictest to loosest: a src property whose quoted value holds
                // /prorcp/, then any quoted string holding it, then a bare /prorcp/ path ending at
                // whitespace, a quote or an angle bracket.
                String vsembedUrl= ChannelSourceResolver.matchFirstGroup(stringHtml,2,"src\\s*:\\s*[\\\"']([^\\\"']*/prorcp/[^\\\"']+)[\\\"']");
                if(TextUtils.isEmpty(vsembedUrl)){
                    vsembedUrl= ChannelSourceResolver.matchFirstGroup(stringHtml, 2, "[\\\"']([^\\\"']*/prorcp/[^\\\"']+)[\\\"']");
                }
                if(TextUtils.isEmpty(vsembedUrl)){
                    vsembedUrl= ChannelSourceResolver.matchFirstGroup(stringHtml, 2, "(/prorcp/[^\\s\\\"'<>]+)");
                }
                if(TextUtils.isEmpty(vsembedUrl)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                // Resolving against the referer can still yield nothing, which is treated like no
                // match.
                vsembedUrl= ChannelSourceResolver.resolveCandidateUrl(vsembedUrl,referer);
                if(TextUtils.isEmpty(vsembedUrl)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                extractor.fetchVsembedPage(request,streamInfo,listener,vsembedUrl,referer);
                break;
            case 2:
                stringHtml = (String) html;

                if(extractor.finished.get()){
                    return;
                }
                if(exc!=null ||TextUtils.isEmpty(stringHtml)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                // Prefers the iframe with id player_iframe, then any iframe whose src names one of
                // the two player hosts or /rcp/, then a bare URL to a /rcp/ path on those hosts.
                String playerSrc= ChannelSourceResolver.matchFirstGroup(stringHtml,34,"<iframe[^>]*id=[\\\"']player_iframe[\\\"'][^>]*src=[\\\"']([^\\\"']+)[\\\"']");
                if(TextUtils.isEmpty(playerSrc)){
                    playerSrc= ChannelSourceResolver.matchFirstGroup(stringHtml,34,"<iframe[^>]*src=[\\\"']([^\\\"']*(?:cloudnestra\\.com|cloudorchestranova\\.com|/rcp/)[^\\\"']*)[\\\"']");
                }
                if(TextUtils.isEmpty(playerSrc)){
                    playerSrc= ChannelSourceResolver.matchFirstGroup(stringHtml,2,"((?:https?:)?//[^\\s\\\"'<>]+(?:cloudnestra\\.com|cloudorchestranova\\.com)/rcp/[^\\s\\\"'<>]+)");
                }
                if(TextUtils.isEmpty(playerSrc)){
                    playerSrc= ChannelSourceResolver.matchFirstGroup(stringHtml,2,"");
                }
                if(TextUtils.isEmpty(playerSrc)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }

                playerSrc= ChannelSourceResolver.resolveCandidateUrl(playerSrc,referer);
                if(TextUtils.isEmpty(playerSrc)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                extractor.loadRcpPage(request,streamInfo,listener,playerSrc);
                break;
            default:
                // Reached for every stage value other than 0, 1 and 2.
                String body = (String) html;
                if(extractor.finished.get()){
                    return;
                }
                if(exc!=null||TextUtils.isEmpty(body)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                String m3u8="";
                try {
                    // A malformed body throws JSONException, which is swallowed so m3u8 stays
                    // empty and the WebView fallback runs.
                    JSONObject root=new JSONObject(body);
                    JSONObject stream=root.optJSONObject("stream");
                    if(stream!=null){
                        m3u8=stream.optString("url","");
                    }
                    // The URL is kept only if isDailymotionManifest accepts it with the referer,
                    // and is trimmed only after that check.
                    if(!ChannelSourceResolver.isDailymotionManifest(m3u8,referer)){
                        m3u8="";
                    } else {
                        m3u8=m3u8.trim();
                    }
                } catch (JSONException e) {
                }
                if(TextUtils.isEmpty(m3u8)){
                    extractor.loadInWebView(request,streamInfo,listener);
                    return;
                }
                // Overwrites the source's URL, type, referer, origin and agent so playback uses
                // the same identity as these headers.
                streamInfo.url = m3u8;
                streamInfo.sourceType = "";
                streamInfo.referer = "https://geo.dailymotion.com/";
                streamInfo.origin = "https://geo.dailymotion.com";
                streamInfo.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0";
                LinkedHashMap<String, String> headers=new LinkedHashMap<>();
                headers.put("Accept", "*/*");
                headers.put("Accept-Language", "");
                headers.put("Referer", "https://geo.dailymotion.com/");
                headers.put("Origin", "https://geo.dailymotion.com");
                headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:155.0) Gecko/20100101 Firefox/155.0");
                // Merged into any headers the source already has; an empty merge result leaves
                // headersJson unchanged.
                String modifiedJson=ChannelSourceResolver.mergeHeadersJson(streamInfo.getHeadersJson(),headers);
                if(!TextUtils.isEmpty(modifiedJson)){
                    streamInfo.headersJson = modifiedJson;
                }
                // Ends the chain with the filled source.
                extractor.finishCapture(listener,streamInfo);
        }
    }
}
