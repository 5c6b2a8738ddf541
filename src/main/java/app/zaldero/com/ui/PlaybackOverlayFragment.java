package app.zaldero.com.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.ui.leanback.LeanbackPlayerAdapter;
import androidx.multidex.MultiDex;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PlaybackOverlayFragment extends VideoSupportFragment implements AdViewProvider {

    public boolean isAdDue, isMyVersion, sdQualityEnabled, isVideo, isAparat, hasEmptyExtraFlag, isDrmProtected = false, isDecryptionKeyStream = false;
    // True when the "is_premium" preference is not set, i.e. ads may be shown.
    public boolean isPremium;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36";

    public final String notValue = "not";
    public ExoPlayer exoPlayer;
    public ChannelPlaybackGlue playerWrapper;
    public LeanbackPlayerAdapter playerAdapter;
    public DefaultTrackSelector trackSelector;
    public ImaAdsLoader channelDataManager;
    public ChannelService adsLoader;
    public PlayerErrorListener eventListener;

    public ArrayObjectAdapter rowsAdapter;
    public Channel selectedChannel;
    public ViewGroup rootView;
    public MediaItem mediaItem;
    public DefaultRenderersFactory loadControl;
    public Video selectedVideo;
    public HashMap<String, String> requestHeaders;

    public DefaultDrmSessionManager drmSessionManager;
    public ArrayList loadedChannels;
    public String streamUrl;
    public DefaultHttpDataSource.Factory dataSourceFactory;
    public Handler handler;
    public TextView titleView;
    public ViewGroup overlayContainer;
    public ArrayList videoList;
    public MediaSource mediaSource;
    public ArrayList favoriteChannelIds;
    public ChannelSwitcher adPlaybackListener;
    public String vastTag;
    public int vastTagWaitTime, unusedCounter = 0;
    public long lastAdTime;

    // Base64-decodes the input and XORs it with a fixed key.
    public static String decodeXor(String encoded) {
        try {
            byte[] encodedBytes = Base64.decode(encoded, 11);
            byte[] xorKeyBytes = "".getBytes();
            byte[] decoded = new byte[encodedBytes.length];
            for (int i = 0; i < encodedBytes.length; i++) {
                decoded[i] = (byte) (encodedBytes[i] ^ xorKeyBytes[i % xorKeyBytes.length]);
            }
            return new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Pause: on API 23 and below the player is released here.
    @Override
    public final void onPause() {
        super.onPause();
        ChannelPlaybackGlue glue = playerWrapper;
        if (glue != null && glue.isPlaying()) {
            playerWrapper.pause();
        }

        if (Build.VERSION.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    // Resume: on API 23 and below, or without a player, the player is set up here.
    @Override
    public final void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT <= 23 || exoPlayer == null) {
            setupPlayer();
        }
    }

    // Start: above API 23 the player is set up here.
    @Override
    public final void onStart() {
        super.onStart();

        if (Build.VERSION.SDK_INT > 23) {
            setupPlayer();
        }
    }

    // Stop: above API 23 the player is released here.
    @Override
    public final void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT > 23 && exoPlayer != null) {
            releasePlayer();
        }
    }


    @Override
    public final void onVideoSizeChanged(int width, int height) {
        View videoSurface = getView(), overlay = rootView;
        if (videoSurface != null && overlay != null) {
            ViewGroup.LayoutParams oLayoutParams = overlay.getLayoutParams();
            if (width > 0 && height > 0) {
                oLayoutParams.height = videoSurface.getHeight();
                oLayoutParams.width = videoSurface.getWidth();
                overlay.setLayoutParams(oLayoutParams);
            }

        }

        View surfaceView = getView();
        if (surfaceView != null) {
            surfaceView.postDelayed(new FragmentTask(this, 0), 1000L);
        }
    }


    public final void setupPlayer() {
        Context context = getActivity().getApplicationContext();

        isPremium = !((SharedPreferences) new PrefsStore(context).preferences).getBoolean("is_premium", false);

        if (exoPlayer == null) {
            requestHeaders = new HashMap<>();

            if (!isVideo) {

                if (selectedChannel.referer != null)
                    if (!selectedChannel.referer.equals("") && !selectedChannel.referer.equals(notValue))
                        requestHeaders.put("referer", selectedChannel.referer);

                if (selectedChannel.userAgent != null && !selectedChannel.userAgent.equals("") && !selectedChannel.userAgent.equals("0"))
                    requestHeaders.put("user-agent", selectedChannel.userAgent);
                else
                    requestHeaders.put("user-agent", userAgent);

                if (selectedChannel.origin != null) {
                    if (!selectedChannel.origin.equals("") && !selectedChannel.origin.equals("0")) {
                        requestHeaders.put("origin", selectedChannel.origin);
                    }
                }

                if (selectedChannel.key != null) {
                    if (!(selectedChannel.key.isEmpty())) {
                        requestHeaders.put("key", selectedChannel.key);
                    }
                }

                if (selectedChannel.authToken != null)
                    if (!"".equals(selectedChannel.authToken)) {
                        requestHeaders.put("Authorization", "Bearer " + selectedChannel.authToken);
                    }

                if (selectedChannel.channelKey != null)
                    if (!"".equals(selectedChannel.channelKey)) {
                        requestHeaders.put("X-Channel-Key", selectedChannel.channelKey);
                    }
            } else {
                if (selectedVideo.referer != null)
                    if (!selectedVideo.referer.equals(notValue) && !selectedVideo.referer.equals(""))
                        requestHeaders.put("referer", selectedVideo.referer);
            }

            if (isDrmProtected) {
                if (isDecryptionKeyStream) {
                    int index = selectedChannel.url.indexOf("?decryption_key");
                    if ((index) != -1) {
                        streamUrl = selectedChannel.url.substring(0, index);
                    } else streamUrl = selectedChannel.url;

                    String[] parts = selectedChannel.url.split("decryption_key=");
                    if (parts.length < 2) {
                        throw new IllegalArgumentException("URL does not contain a decryption_key parameter");
                    }

                    String keysPart = parts[1];
                    String[] keyPairs = keysPart.split(",");

                    StringBuilder keysJson = new StringBuilder("{\"keys\":[");

                    for (int i = 0; i < keyPairs.length; i++) {
                        String[] keyPair = keyPairs[i].split(":");
                        if (keyPair.length != 2) {
                            throw new IllegalArgumentException("Invalid decryption_key format");
                        }
                        String key = keyPair[0];
                        String value = keyPair[1];

                        String base64Key = hexToBase64Url(key);
                        String base64Value = hexToBase64Url(value);

                        keysJson.append("").append(base64Value).append("").append(base64Key).append("\"}");
                        if (i < keyPairs.length - 1) keysJson.append(",");
                    }

                    keysJson.append("],\"type\":\"temporary\"}");

                    byte[] keyBytes = keysJson.toString().getBytes();
                    LocalMediaDrmCallback keyResponse = new LocalMediaDrmCallback(keyBytes);

                    HashMap<String, String> hashMap = new HashMap<>();
                    int[] sessionTypes = new int[0];
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(10);
                    UUID clearKeyUuid = C.CLEARKEY_UUID;

                    drmSessionManager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(clearKeyUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setKeyRequestParameters(hashMap).setUseDrmSessionsForClearContent(sessionTypes)
                            .setPlayClearSamplesWithoutKeys(true).setLoadErrorHandlingPolicy(errorPolicy).build(keyResponse);
                } else {
                    int index = selectedChannel.url.indexOf("?widevine_key=");
                    String widevine_key = "";
                    if ((index) != -1) {
                        streamUrl = selectedChannel.url.substring(0, index);
                        widevine_key = this.selectedChannel.url.substring(index + 14);
                    } else {
                        streamUrl = selectedChannel.url;
                    }
                    DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                    dataSourceFactory.setDefaultRequestProperties(requestHeaders);

                    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(widevine_key, dataSourceFactory);

                    HashMap<String, String> hashMap = new HashMap<>();
                    int[] sessionTypes = new int[0];
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(10);
                    UUID widevineUuid = C.WIDEVINE_UUID;
                    hashMap.clear();
                    if (requestHeaders != null) {
                        hashMap.putAll(requestHeaders);
                    }

                    drmSessionManager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(widevineUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setKeyRequestParameters(hashMap).setUseDrmSessionsForClearContent(sessionTypes)
                            .setPlayClearSamplesWithoutKeys(true).setLoadErrorHandlingPolicy(errorPolicy).build(drmCallback);
                }

                // A DASH item with the empty media id; without an address it has no local configuration.
                MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("");
                if (streamUrl != null) {
                    itemBuilder.setUri(Uri.parse(streamUrl)).setMimeType("application/dash+xml");
                }
                mediaItem = itemBuilder.build();

                DefaultMediaSourceFactory MSM = new DefaultMediaSourceFactory(getActivity());
                MSM.setDrmSessionManagerProvider(new PlaybackComponentProvider(this));

                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
                dataSourceFactory.setDefaultRequestProperties(requestHeaders);

                // Clears the cached factories when the data source factory changes.
                MSM.setDataSourceFactory(dataSourceFactory);

                mediaSource = MSM.createMediaSource(mediaItem);
            } else {
                dataSourceFactory.setDefaultRequestProperties(requestHeaders);

                if (!isVideo) {

                    String mimeType = !selectedChannel.url.contains("") && !selectedChannel.url.contains(".css") ? null
                            : "application/x-mpegURL";

                    MediaItem.AdsConfiguration adsConfig = null;

                    if (isPremium) {
                        if (isAdDue) {
                            if (vastTag != null && !vastTag.isEmpty()) {
                                Uri adTagUri = Uri.parse(vastTag);
                                MediaItem.AdsConfiguration.Builder adsLoaderSettings = new MediaItem.AdsConfiguration.Builder(adTagUri);
                                adsConfig = adsLoaderSettings.build();
                            }
                        }
                    }

                    MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("");
                    if (selectedChannel.url != null) {
                        itemBuilder.setUri(Uri.parse(selectedChannel.url)).setMimeType(mimeType).setAdsConfiguration(adsConfig);
                    }
                    mediaItem = itemBuilder.build();
                } else {

                    MediaItem.AdsConfiguration adsConfig = null;

                    if (isPremium) {
                        if (isAdDue) {
                            if (vastTag != null && !vastTag.isEmpty()) {
                                Uri adTagUri = Uri.parse(vastTag);
                                MediaItem.AdsConfiguration.Builder adsLoaderSettings = new MediaItem.AdsConfiguration.Builder(adTagUri);
                                adsConfig = adsLoaderSettings.build();
                            }
                        }
                    }

                    MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("");
                    if (selectedVideo.url != null) {
                        itemBuilder.setUri(Uri.parse(selectedVideo.url)).setAdsConfiguration(adsConfig);
                    }
                    mediaItem = itemBuilder.build();
                }

                if (isPremium && isAdDue && vastTag != null && !vastTag.isEmpty()) {
                    DefaultMediaSourceFactory MSM = new DefaultMediaSourceFactory(getActivity());
                    MSM.setLocalAdInsertionComponents(new PlaybackComponentProvider(this), this);
                    MSM.setDataSourceFactory(dataSourceFactory);
                    mediaSource = MSM.createMediaSource(mediaItem);
                } else {
                    DefaultMediaSourceFactory MSM = new DefaultMediaSourceFactory(getActivity());
                    MSM.setDataSourceFactory(dataSourceFactory);
                    mediaSource = MSM.createMediaSource(mediaItem);
                }
            }

            Context context1 = getActivity().getApplicationContext();
            loadControl = new DefaultRenderersFactory(context1);

            trackSelector = new DefaultTrackSelector(getActivity());
            DefaultTrackSelector.Parameters.Builder trackSelectorParameters = trackSelector.buildUponParameters();

            if (sdQualityEnabled) {
                int height = 719;
                int width = 1279;
                trackSelectorParameters.setMaxVideoSize(width, height);
            }
            trackSelector.setParameters(trackSelectorParameters.build());

            ExoPlayer.Builder builder = new ExoPlayer.Builder(getActivity());
            DefaultRenderersFactory loadControl1 = loadControl;
            builder.setRenderersFactory(loadControl1);
            builder.setTrackSelector(trackSelector);

            exoPlayer = builder.build();
            channelDataManager.setPlayer(exoPlayer);

            // Set the single media source on the player.
            exoPlayer.setMediaSources(Collections.singletonList(mediaSource));

            exoPlayer.addListener(eventListener);

            playerAdapter = new LeanbackPlayerAdapter(getActivity(), exoPlayer, 16);

            if (!isVideo) {
                adPlaybackListener = new ChannelSwitcher();
                adPlaybackListener.fragment = this;
                adPlaybackListener.channelCode = selectedChannel.code;

                playerWrapper = new ChannelPlaybackGlue(getActivity(), playerAdapter, adPlaybackListener, isVideo, isAparat, hasEmptyExtraFlag);
                for (String id : (ArrayList<String>) favoriteChannelIds) {
                    if (id.equals(selectedChannel.id)) {
                        playerWrapper.favoriteAction.setIndex(PlaybackControlsRow.ThumbsAction.INDEX_SOLID);
                    }
                }
            } else {
                playerWrapper = new ChannelPlaybackGlue(getActivity(), playerAdapter, null, isVideo, isAparat, hasEmptyExtraFlag);
            }

            // Attach the glue to this fragment's host.
            ChannelPlaybackGlue glue = this.playerWrapper;
            VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
            glue.setHost(glueHost);

            // Plays now if prepared, else as soon as the player is prepared.
            glue = this.playerWrapper;
            glue.playWhenPrepared();

            if (isVideo) {
                glue = this.playerWrapper;
                String title = selectedVideo.title;
                // Only a changed title is set, and the controls row is redrawn.
                glue.setTitle(title);
            } else {
                glue = this.playerWrapper;
                String title = selectedChannel.name;
                glue.setTitle(title);
            }

            this.playerWrapper.play();

            ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
            rowPresenterSelector.addClassPresenter(PlaybackControlsRow.class, new PlaybackTransportRowPresenter());
            rowPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
            ArrayObjectAdapter rowsAdapter1 = rowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);

            if (!isVideo) {
                rowsAdapter1.add(new PlaybackControlsRow(selectedChannel));
                if (!isAparat && !hasEmptyExtraFlag) {
                    CardPresenter wrapper = new CardPresenter(1);
                    ArrayObjectAdapter dpr1_first = new ArrayObjectAdapter(wrapper);

                    if (favoriteChannelIds != null && favoriteChannelIds.size() > 0) {
                        HeaderItem favoritesHeader = new HeaderItem(1, "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647");

                        ArrayList ids = new ArrayList(favoriteChannelIds);
                        Gson gson = new Gson();
                        String idsJson = gson.toJson(ids);

                        adsLoader.loadChannels(idsJson, new PrefsStore(dpr1_first, 1));

                        rowsAdapter.add(new ListRow(favoritesHeader, dpr1_first));
                    }

                    CardPresenter moreWrapper = new CardPresenter(1);
                    ArrayObjectAdapter dpr1_first_second = new ArrayObjectAdapter(moreWrapper);
                    if (loadedChannels != null && loadedChannels.size() > 0) {
                        for (int i = 0; i < loadedChannels.size(); i++) {
                            dpr1_first_second.add(loadedChannels.get(i));
                        }
                    } else {
                        String groupKey = "group" + selectedChannel.groupId;
                        adsLoader.loadChannels(groupKey, new MoreChannelsCallback(this, dpr1_first_second));
                    }
                    HeaderItem moreHeader = new HeaderItem(1, "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0628\u06cc\u0634\u062a\u0631");
                    rowsAdapter.add(new ListRow(moreHeader, dpr1_first_second));
                }
            }

            // The rows fragment gets the adapter once it exists.
            setAdapter(rowsAdapter1);
        }
        new Handler().postDelayed(new DelayedFragmentTask(this, 0), 6000L);
    }

    public final void releasePlayer() {
        if (exoPlayer != null) {
            try {
                Set<String> setTemp = new HashSet<>();
                setTemp.addAll(favoriteChannelIds);
                prefsEditor.putStringSet("favoriteChannels", setTemp);
                prefsEditor.apply();
            } catch (Exception ignored) {
            }

            if (channelDataManager != null) channelDataManager.setPlayer(null);

            exoPlayer.removeListener(eventListener);

            // Ask the playback thread to release and wait for it.
            exoPlayer.release();
            exoPlayer = null;
            trackSelector = null;
            playerWrapper = null;
            playerAdapter = null;
            adPlaybackListener = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MultiDex installation.
        MultiDex.install(getActivity());

        prefs = getActivity().getSharedPreferences("Prefs", 0);
        prefsEditor = prefs.edit();
        Context context = getActivity();
        context = context.getApplicationContext();
        channelDataManager = new ImaAdsLoader.Builder(context).build();

        adsLoader = new ChannelService(getActivity());
        prefsEditor.remove("text_ads_list");
        prefsEditor.apply();

        AsyncTask.execute(new FragmentTask(this, 1));


        isMyVersion = prefs.getBoolean("myVersion", false);
        sdQualityEnabled = prefs.getBoolean("sd_quality_enabled", false);
        isVideo = getActivity().getIntent().getBooleanExtra("isVideo", false);
        isAparat = getActivity().getIntent().getBooleanExtra("isAparat", false);
        hasEmptyExtraFlag = getActivity().getIntent().getBooleanExtra("", false);

        vastTag = prefs.getString("vast_tag", "");
        vastTagWaitTime = prefs.getInt("vast_tag_wait_time", 0);
        lastAdTime = prefs.getLong("last_ad_time", 0L);

        long currentTime = System.currentTimeMillis();
        long waitTimeMillis = vastTagWaitTime * 60000L;
        isAdDue = (currentTime - lastAdTime) >= waitTimeMillis;

        if (!isVideo) {
            loadedChannels = (ArrayList) getActivity().getIntent().getSerializableExtra("LOADED_CHANNEL_LIST");
            if (loadedChannels == null) loadedChannels = new ArrayList<>();

            selectedChannel = (Channel) getActivity().getIntent().getSerializableExtra("selectedChannel");

            // Encoded URLs carry a 5-character prefix before the payload.
            if (selectedChannel.url != null) {
                if (selectedChannel.url.startsWith("")) {
                    selectedChannel.url = decodeXor(selectedChannel.url.substring(5));
                }
            }

            if (selectedChannel.alternativeUrl != null) {
                if (selectedChannel.alternativeUrl.startsWith("")) {
                    selectedChannel.alternativeUrl = decodeXor(selectedChannel.alternativeUrl.substring(5));
                }
            }

            if (selectedChannel.alternativeUrl != null) {
                if (!selectedChannel.alternativeUrl.equals("") && !selectedChannel.alternativeUrl.equals("0"))
                    if (selectedChannel.alternativeUrl.startsWith("http") && !isMyVersion)
                        selectedChannel.url = selectedChannel.alternativeUrl;
            }

            if (selectedChannel.url.contains("?decryption_key=")) {
                isDrmProtected = true;
                isDecryptionKeyStream = true;
            } else if (selectedChannel.url.contains("?widevine_key=")) {
                isDrmProtected = true;
            }

            if ((prefs.getStringSet("favoriteChannels", null) == null))
                favoriteChannelIds = new ArrayList<>();
            else {
                Set<String> setTemp = prefs.getStringSet("favoriteChannels", null);
                favoriteChannelIds = new ArrayList<>(setTemp);
            }
        } else {
            selectedVideo = (Video) getActivity().getIntent().getSerializableExtra("selectedVideo");
            Log.i("tag_video_address", selectedVideo.url);
            Log.i("tag_video_referr", selectedVideo.referer);
        }

        dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setAllowCrossProtocolRedirects(true);

        ArrayList videosArrayList = new ArrayList();

        eventListener = new PlayerErrorListener(this);

        tickle();
        setControlsOverlayAutoHideEnabled(true);
        setOnItemViewClickedListener(new TvItemListener(this, 3));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                        Bundle savedInstanceState) {
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (channelDataManager != null) {
            // Detaches the player and releases every ad tag loader.
            channelDataManager.setPlayer(null);
            channelDataManager.release();
        }
    }

    /** The view the ads loader shows ads over: this fragment's root. */
    @Override
    public ViewGroup getAdViewGroup() {
        return rootView;
    }

    /** ClearKey keys are given in hex; the ClearKey JSON wants them in unpadded base64url. */
    public static String hexToBase64Url(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
