package app.zaldero.com.ui;

import O0.e0_2;

import X0.u_2;

import a4.i0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.g0_2;
import androidx.leanback.app.h0_2;
import androidx.leanback.widget.f0_2;
import androidx.leanback.widget.u0_2;
import androidx.leanback.widget.v1_2;
import androidx.leanback.widget.y0_2;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import r0.B_2;
import r0.Z_2;
import r0.v_2;
import r0.w_2;
import r0.y_2;
import r0.z_2;

import u0.A_2;

import z0.E_2;
import z0.V_2;
import z0.W_2;
import z0.a0_2;
import z0.x_2;

public class PlaybackOverlayFragment extends g0_2 {

    public boolean isAdDue, isMyVersion, sdQualityEnabled, isVideo, isAparat, hasEmptyExtraFlag, isDrmProtected = false, isDecryptionKeyStream = false;
    // True when the "is_premium" preference is not set, i.e. ads may be shown.
    public boolean isPremium;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36";

    public final String notValue = "not";
    public z0.y_2 exoPlayer;
    public b2.b_2 playerWrapper;
    public I1.b_2 playerAdapter;
    public S0.q_2 trackSelector;
    public H0.h_2 channelDataManager;
    public ChannelService adsLoader;
    public H0.g_2 eventListener;

    public androidx.leanback.widget.c rowsAdapter;
    public Channel selectedChannel;
    public ViewGroup rootView;
    public y_2 mediaItem;
    public z0.j_2 loadControl;
    public Video selectedVideo;
    public HashMap<String, String> requestHeaders;

    public E0.g_2 drmSessionManager;
    public ArrayList loadedChannels;
    public String streamUrl;
    public M0.k_2 dataSourceFactory;
    public Handler handler;
    public TextView titleView;
    public ViewGroup overlayContainer;
    public ArrayList videoList;
    public O0.a_2 mediaSource;
    public ArrayList favoriteChannelIds;
    public B3.e_2 adPlaybackListener;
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
    public final void A() {
        super.A();
        i0.a_2 glue = playerWrapper;
        if (glue != null && glue.y.p()) {
            playerWrapper.b();
        }

        if (A_2.a <= 23) {
            releasePlayer();
        }
    }

    // Resume: on API 23 and below, or without a player, the player is set up here.
    @Override
    public final void C() {
        super.C();

        if (A_2.a <= 23 || exoPlayer == null) {
            setupPlayer();
        }
    }

    // Start: above API 23 the player is set up here.
    @Override
    public final void E() {
        super.E();

        if (A_2.a > 23) {
            setupPlayer();
        }
    }

    // Stop: above API 23 the player is released here.
    @Override
    public final void F() {
        super.F();

        if (A_2.a > 23 && exoPlayer != null) {
            releasePlayer();
        }
    }


    @Override
    public final void e0(int width, int height) {
        View videoSurface = Z, overlay = h1;
        if (videoSurface != null && overlay != null) {
            ViewGroup.LayoutParams oLayoutParams = overlay.getLayoutParams();
            if (width > 0 && height > 0) {
                oLayoutParams.height = videoSurface.getHeight();
                oLayoutParams.width = videoSurface.getWidth();
                overlay.setLayoutParams(oLayoutParams);
            }

        }

        View surfaceView = Z;
        if (surfaceView != null) {
            surfaceView.postDelayed(new FragmentTask(this, 0), 1000L);
        }
    }


    public final void setupPlayer() {
        Context context = g().getApplicationContext();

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

                        String base64Key = com.bumptech.glide.c.w(key);
                        String base64Value = com.bumptech.glide.c.w(value);

                        keysJson.append("").append(base64Value).append("").append(base64Key).append("\"}");
                        if (i < keyPairs.length - 1) keysJson.append(",");
                    }

                    keysJson.append("],\"type\":\"temporary\"}");

                    byte[] keyBytes = keysJson.toString().getBytes();
                    g2.f keyResponse = new g2.f(keyBytes);

                    HashMap<String, String> hashMap = new HashMap<>();
                    int[] sessionTypes = new int[0];
                    w4.b_2 errorPolicy = new w4.b_2(10);
                    UUID clearKeyUuid = r0.f.c;

                    drmSessionManager = new E0.g_2(clearKeyUuid, keyResponse, hashMap, sessionTypes, true, errorPolicy);
                } else {
                    int index = selectedChannel.url.indexOf("?widevine_key=");
                    String widevine_key = "";
                    if ((index) != -1) {
                        streamUrl = selectedChannel.url.substring(0, index);
                        widevine_key = this.selectedChannel.url.substring(index + 14);
                    } else {
                        streamUrl = selectedChannel.url;
                    }
                    M0.k_2 dataSourceFactory = new M0.k_2(1);
                    dataSourceFactory.g(requestHeaders);

                    B0.A_2 drmCallback = new B0.A_2(widevine_key, dataSourceFactory);

                    HashMap<String, String> hashMap = new HashMap<>();
                    int[] sessionTypes = new int[0];
                    w4.b_2 errorPolicy = new w4.b_2(10);
                    UUID widevineUuid = r0.f.d;
                    hashMap.clear();
                    if (requestHeaders != null) {
                        hashMap.putAll(requestHeaders);
                    }

                    drmSessionManager = new E0.g_2(widevineUuid, drmCallback, hashMap, sessionTypes, true, errorPolicy);
                }

                u_2 httpDs = new u_2();
                new Z_2();
                List cues = Collections.emptyList();
                i0_2 drmSchemes = i0_2.z;
                D0.t_2 loadErrorHandlingPolicy = new D0.t_2();
                w_2 extra = w_2.a;

                v_2 subtitle = streamUrl == null ? null : new v_2(Uri.parse(streamUrl), "application/dash+xml", null, null, cues, drmSchemes, -9223372036854775807L);

                mediaItem = new y_2("", new r0.t_2(httpDs), subtitle, new r0.u_2(loadErrorHandlingPolicy), B_2.B, extra);

                O0.q_2 MSM = new O0.q_2(g());
                MSM.g(new PlaybackComponentProvider(this));

                M0.k_2 dataSourceFactory = new M0.k_2(1);
                dataSourceFactory.g(requestHeaders);

                MSM.b = dataSourceFactory;
                // Clear cached factories when the data source factory changes.
                B0.y_2 delegateFactory = MSM.a;
                if (dataSourceFactory != (w0.g_2) delegateFactory.z) {
                    delegateFactory.z = dataSourceFactory;
                    ((HashMap) delegateFactory.x).clear();
                    ((HashMap) delegateFactory.y).clear();
                }

                mediaSource = MSM.d(mediaItem);
            } else {
                dataSourceFactory.g(requestHeaders);

                if (!isVideo) {

                    u_2 httpDs = new u_2();
                    new Z_2();
                    List cues = Collections.emptyList();
                    i0_2 drmSchemes = i0_2.z;
                    D0.t_2 loadErrorHandlingPolicy = new D0.t_2();
                    w_2 extra = w_2.a;

                    String mimeType = !selectedChannel.url.contains("") && !selectedChannel.url.contains(".css") ? null
                            : "application/x-mpegURL";

                    r0.q_2 adsConfig = null;

                    if (isPremium) {
                        if (isAdDue) {
                            if (vastTag != null && !vastTag.isEmpty()) {
                                Uri adTagUri = Uri.parse(vastTag);
                                v1_2 adsLoaderSettings = new v1_2(adTagUri, 26);
                                adsConfig = new r0.q_2(adsLoaderSettings);
                            }
                        }
                    }

                    v_2 subtitle = selectedChannel.url == null ? null : new v_2(Uri.parse(selectedChannel.url), mimeType, null, adsConfig, cues, drmSchemes, -9223372036854775807L);

                    mediaItem = new y_2("", new r0.t_2(httpDs), subtitle, new r0.u_2(loadErrorHandlingPolicy), B_2.B, extra);
                } else {

                    u_2 httpDs = new u_2();
                    new Z_2();
                    List cues = Collections.emptyList();
                    i0_2 drmSchemes = i0_2.z;
                    D0.t_2 loadErrorHandlingPolicy = new D0.t_2();
                    w_2 extra = w_2.a;

                    r0.q_2 adsConfig = null;

                    if (isPremium) {
                        if (isAdDue) {
                            if (vastTag != null && !vastTag.isEmpty()) {
                                Uri adTagUri = Uri.parse(vastTag);
                                v1_2 adsLoaderSettings = new v1_2(adTagUri, 26);
                                adsConfig = new r0.q_2(adsLoaderSettings);
                            }
                        }
                    }

                    v_2 subtitle = selectedVideo.url == null ? null : new v_2(Uri.parse(selectedVideo.url), null, null, adsConfig, cues, drmSchemes, -9223372036854775807L);

                    mediaItem = new y_2("", new r0.t_2(httpDs), subtitle, new r0.u_2(loadErrorHandlingPolicy), B_2.B, extra);
                }

                if (isPremium && isAdDue && vastTag != null && !vastTag.isEmpty()) {
                    O0.q_2 MSM = new O0.q_2(g());
                    MSM.d = new PlaybackComponentProvider(this);
                    MSM.e = this;
                    MSM.b = dataSourceFactory;
                    B0.y_2 delegateFactory = MSM.a;
                    if (dataSourceFactory != (w0.g_2) delegateFactory.z) {
                        delegateFactory.z = dataSourceFactory;
                        ((HashMap) delegateFactory.x).clear();
                        ((HashMap) delegateFactory.y).clear();
                    }
                    mediaSource = MSM.d(mediaItem);
                } else {
                    O0.q_2 MSM = new O0.q_2(g());
                    MSM.b = dataSourceFactory;
                    B0.y_2 delegateFactory = MSM.a;
                    if (dataSourceFactory != (w0.g_2) delegateFactory.z) {
                        delegateFactory.z = dataSourceFactory;
                        ((HashMap) delegateFactory.x).clear();
                        ((HashMap) delegateFactory.y).clear();
                    }
                    mediaSource = MSM.d(mediaItem);
                }
            }

            Context context1 = g().getApplicationContext();
            loadControl = new z0.j_2(context1);

            trackSelector = new S0.q_2(g());
            S0.j_2 trackSelectorParameters = new S0.j_2();

            if (sdQualityEnabled) {
                int height = 719;
                int width = 1279;
                trackSelectorParameters.a = width;
                trackSelectorParameters.b = height;
            }
            trackSelector.b(new S0.k_2(trackSelectorParameters));

            z0.n_2 builder = new z0.n_2(g());
            z0.j_2 loadControl1 = loadControl;
            u0.a_2.j(!builder.r);
            builder.c = new O0.p_2(loadControl1, 3);
            u0.a_2.j(!builder.r);
            builder.e = new O0.p_2(trackSelector, 2);
            u0.a_2.j(!builder.r);
            builder.r = true;

            exoPlayer = new z0.y_2(builder);
            channelDataManager.c(exoPlayer);

            // Set the single media source on the player.
            z0.y_2 player = exoPlayer;
            player.O();
            List<O0.a_2> mediaSources = Collections.singletonList(mediaSource);
            player.O();
            player.O();
            player.x(player.t0_3);
            player.u();
            player.X++;
            ArrayList mediaSourceHolders2 = player.K;
            if (!mediaSourceHolders2.isEmpty()) {
                int removedCount = mediaSourceHolders2.size();
                for (int i = removedCount - 1; i >= 0; i--) {
                    mediaSourceHolders2.remove(i);
                }
                // Drop the removed entries from the shuffle order.
                e0_2 shuffleOrder = player.e0;
                int[] oldIndices = shuffleOrder.b;
                int[] newIndices = new int[oldIndices.length - removedCount];
                int skipped = 0;
                for (int i = 0; i < oldIndices.length; i++) {
                    int index = oldIndices[i];
                    if (index >= 0 && index < removedCount) {
                        skipped++;
                    } else {
                        int target = i - skipped;
                        if (index >= 0) {
                            index -= removedCount;
                        }
                        newIndices[target] = index;
                    }
                }
                long seed = shuffleOrder.a.nextLong();
                Random random = new Random(seed);
                player.e0 = new e0_2(newIndices, random);
            }
            ArrayList mediaSourceHolders = new ArrayList();
            for (int i = 0; i < mediaSources.size(); i++) {
                O0.a_2 source = mediaSources.get(i);
                V_2 mediaSourceHolder = new V_2(source, player.L);
                mediaSourceHolders.add(mediaSourceHolder);
                x_2 holder = new x_2(mediaSourceHolder.b, mediaSourceHolder.a);
                mediaSourceHolders2.add(i, holder);
            }
            player.e0 = player.e0.a(mediaSourceHolders.size());
            a0_2 timeline = new a0_2(mediaSourceHolders2, player.e0);
            if (!timeline.p() && -1 >= timeline.d) {
                throw new l6.p_2();
            }
            int startIndex = timeline.a(false);
            W_2 newPlaybackInfo = player.F(player.t0_3, timeline, player.G(timeline, startIndex, -9223372036854775807L));
            int i2 = newPlaybackInfo.e;
            if (startIndex != -1 && i2 != 1) {
                i2 = (timeline.p() || startIndex >= timeline.d) ? 4 : 2;
            }
            W_2 newPlaybackInfo2 = z0.y_2.E(newPlaybackInfo, i2);
            player.G.C.a(17, new z0.B_2(mediaSourceHolders, player.e0, startIndex, A_2.O(-9223372036854775807L))).b();
            player.M(newPlaybackInfo2, 0, (player.t0_3.b.a.equals(newPlaybackInfo2.b.a) || player.t0_3.a.p()) ? false : true, 4, player.v(newPlaybackInfo2), -1);

            exoPlayer.H.a(eventListener);

            playerAdapter = new I1.b_2(g(), exoPlayer);

            if (!isVideo) {
                adPlaybackListener = new B3.e_2();
                adPlaybackListener.w = this;
                adPlaybackListener.v = selectedChannel.code;

                playerWrapper = new b2.b_2(g(), playerAdapter, adPlaybackListener, isVideo, isAparat, hasEmptyExtraFlag);
                for (String id : (ArrayList<String>) favoriteChannelIds) {
                    if (id.equals(selectedChannel.id)) {
                        playerWrapper.R.d(0);
                    }
                }
            } else {
                playerWrapper = new b2.b_2(g(), playerAdapter, null, isVideo, isAparat, hasEmptyExtraFlag);
            }

            // Attach the glue to this fragment's host.
            i0.a_2 glue = this.playerWrapper;
            h0_2 glueHost = new h0_2(this);
            h0_2 currentHost = glue.w;
            if (currentHost != glueHost) {
                if (currentHost != null) {
                    currentHost.a(null);
                }
                glue.w = glueHost;
                glueHost.a(glue);
            }

            glue = this.playerWrapper;
            if (glue.y.q()) {
                glue.c();
            } else {
                i0.b_2 metadataListener = new i0.b_2(glue);
                if (glue.x == null) {
                    glue.x = new ArrayList();
                }
                glue.x.add(metadataListener);
            }

            if (isVideo) {
                glue = this.playerWrapper;
                String title = selectedVideo.title;
                if (!TextUtils.equals(title, glue.D)) {
                    glue.D = title;
                    h0_2 host = glue.w;
                    if (host != null) {
                        f0_2 hostAdapter = host.w.u0_3;
                        if (hostAdapter != null) {
                            hostAdapter.c(0, 1);
                        }
                    }
                }
            } else {
                glue = this.playerWrapper;
                String title = selectedChannel.name;
                if (!TextUtils.equals(title, glue.D)) {
                    glue.D = title;
                    h0_2 host = glue.w;
                    if (host != null) {
                        f0_2 hostAdapter = host.w.u0_3;
                        if (hostAdapter != null) {
                            hostAdapter.c(0, 1);
                        }
                    }
                }
            }

            this.playerWrapper.c();

            androidx.leanback.widget.o_2 rowPresenterSelector = new androidx.leanback.widget.o_2();
            rowPresenterSelector.c(u0_2.class, new y0_2());
            rowPresenterSelector.c(d2.a_2.class, new f2.f());
            androidx.leanback.widget.c rowsAdapter1 = rowsAdapter = new androidx.leanback.widget.c(rowPresenterSelector);

            if (!isVideo) {
                rowsAdapter1.f(new u0_2(selectedChannel));
                if (!isAparat && !hasEmptyExtraFlag) {
                    androidx.leanback.widget.w_2 wrapper = new androidx.leanback.widget.w_2(1);
                    androidx.leanback.widget.c dpr1_first = new androidx.leanback.widget.c(wrapper);

                    if (favoriteChannelIds != null && favoriteChannelIds.size() > 0) {
                        d2.b_2 favoritesHeader = new d2.b_2("\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647",
                                1);

                        ArrayList ids = new ArrayList(favoriteChannelIds);
                        B0.g_2 gson = new B0.g_2(1);
                        String idsJson = gson.g(ids);

                        adsLoader.loadChannels(idsJson, new PrefsStore(dpr1_first, 1));

                        rowsAdapter.f(new d2.a_2(favoritesHeader, dpr1_first));
                    }

                    androidx.leanback.widget.w_2 moreWrapper = new androidx.leanback.widget.w_2(1);
                    androidx.leanback.widget.c dpr1_first_second = new androidx.leanback.widget.c(moreWrapper);
                    if (loadedChannels != null && loadedChannels.size() > 0) {
                        for (int i = 0; i < loadedChannels.size(); i++) {
                            dpr1_first_second.f(loadedChannels.get(i));
                        }
                    } else {
                        String groupKey = "group" + selectedChannel.groupId;
                        adsLoader.loadChannels(groupKey, new k3.e_2(this, dpr1_first_second, 15, false));
                    }
                    d2.b_2 moreHeader = new d2.b_2("\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0628\u06cc\u0634\u062a\u0631",
                            1);
                    rowsAdapter.f(new d2.a_2(moreHeader, dpr1_first_second));
                }
            }

            u0_3 = rowsAdapter;
            b0();
            a0();
            Y();
            androidx.leanback.app.l_2 fragment = this.t0_3;
            if (fragment != null) {
                fragment.X(rowsAdapter1);
            }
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

            if (channelDataManager != null) channelDataManager.c(null);

            exoPlayer.I(eventListener);

            z0.y_2 player = exoPlayer;

            StringBuilder releasedBuilder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.8.0] [")
                    .append(A_2.b).append("] [");
            String registeredModules;
            synchronized (z_2.class) {
                registeredModules = z_2.b;
            }
            u0.a_2.s("ExoPlayerImpl", releasedBuilder.append(registeredModules).append("]").toString());
            player.O();
            player.S.j();
            player.T.a(false);
            player.U.a(false);

            // Ask the playback thread to release and wait for it.
            E_2 internalPlayer = player.G;
            boolean released;
            if (!internalPlayer.c0 && internalPlayer.E.getThread().isAlive()) {
                internalPlayer.c0 = true;
                u0.e_2 continuation = new u0.e_2(internalPlayer.K);
                internalPlayer.C.a(7, continuation).b();
                released = continuation.c(internalPlayer.P);
            } else {
                released = true;
            }
            if (!released) {
                player.H.e(10, new g4.y_2(19));
            }
            player.H.d();
            player.E.a.removeCallbacksAndMessages(null);
            T0.d_2 analyticsCollector_Item = player.O;
            A0.k_2 media3AnalyticsListener = player.M;
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) ((T0.g_2) analyticsCollector_Item).c.w;
            for (T0.c analytictsCollectorListenerItem : (CopyOnWriteArrayList<T0.c>) copyOnWriteArrayList) {
                if (analytictsCollectorListenerItem.b == media3AnalyticsListener) {
                    analytictsCollectorListenerItem.c = true;
                    copyOnWriteArrayList.remove(analytictsCollectorListenerItem);
                }
            }

            W_2 playbackInfo = this.exoPlayer.t0_3;
            if (playbackInfo.p) {
                playbackInfo = playbackInfo.a();
                this.exoPlayer.t0_3 = playbackInfo;
            }
            W_2 playbackInfo1 = z0.y_2.E(playbackInfo, 1);

            this.exoPlayer.t0_3 = playbackInfo1;
            playbackInfo1 = playbackInfo1.c(playbackInfo1.b);

            this.exoPlayer.t0_3 = playbackInfo1;
            playbackInfo1.q = playbackInfo1.s;
            this.exoPlayer.t0_3.r = 0L;

            A0.k_2 media3AnalyticsListener2 = player.M;

            u0.w_2 analyticsHandler = media3AnalyticsListener2.C;
            u0.a_2.k(analyticsHandler);
            A0.f releaseTask = new A0.f(media3AnalyticsListener2, 0);
            analyticsHandler.c(releaseTask);

            Surface surface = player.j0;
            if (surface != null) {
                surface.release();
                player.j0 = null;
            }
            a4.q_2 emptyCues = t0.c.b;
            exoPlayer = null;
            trackSelector = null;
            playerWrapper = null;
            playerAdapter = null;
            adPlaybackListener = null;
        }
    }

    @Override
    public final void u(Bundle savedInstanceState) {
        super.u(savedInstanceState);

        // MultiDex installation.
        androidx.fragment.app.t_2 activity = g();
        Log.i("MultiDex", "Installing application");
        install:
        {
            if (J1.a_2.b) {
                Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = activity.getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("MultiDex",
                                "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                                e);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        Log.i("MultiDex",
                                "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        break install;
                    }
                    J1.a_2.b(activity, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                } catch (Exception e) {
                    Log.e("MultiDex", "MultiDex installation failure", e);
                    throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
                }
                Log.i("MultiDex", "install done");
            }
        }

        prefs = g().getSharedPreferences("Prefs", 0);
        prefsEditor = prefs.edit();
        Context context = g();
        context = context.getApplicationContext();
        H4.e_2 systemClock = new H4.e_2(3);
        final ChannelDataManagerListener channelDataManagerListener = new ChannelDataManagerListener(this);

        channelDataManager = new H0.h_2(context, new H0.i_2(10000L,
                channelDataManagerListener), systemClock);

        adsLoader = new ChannelService(g());
        prefsEditor.remove("text_ads_list");
        prefsEditor.apply();

        AsyncTask.execute(new FragmentTask(this, 1));


        isMyVersion = prefs.getBoolean("myVersion", false);
        sdQualityEnabled = prefs.getBoolean("sd_quality_enabled", false);
        isVideo = g().getIntent().getBooleanExtra("isVideo", false);
        isAparat = g().getIntent().getBooleanExtra("isAparat", false);
        hasEmptyExtraFlag = g().getIntent().getBooleanExtra("", false);

        vastTag = prefs.getString("vast_tag", "");
        vastTagWaitTime = prefs.getInt("vast_tag_wait_time", 0);
        lastAdTime = prefs.getLong("last_ad_time", 0L);

        long currentTime = System.currentTimeMillis();
        long waitTimeMillis = vastTagWaitTime * 60000L;
        isAdDue = (currentTime - lastAdTime) >= waitTimeMillis;

        if (!isVideo) {
            loadedChannels = (ArrayList) g().getIntent().getSerializableExtra("LOADED_CHANNEL_LIST");
            if (loadedChannels == null) loadedChannels = new ArrayList<>();

            selectedChannel = (Channel) g().getIntent().getSerializableExtra("selectedChannel");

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
            selectedVideo = (Video) g().getIntent().getSerializableExtra("selectedVideo");
            Log.i("tag_video_address", selectedVideo.url);
            Log.i("tag_video_referr", selectedVideo.referer);
        }

        dataSourceFactory = new M0.k_2(1);
        dataSourceFactory.x = true;

        ArrayList videosArrayList = new ArrayList();

        eventListener = new H0.g_2(this, 1);

        W();
        X(true);
        x0 = new v1_2(this, 3);
    }

    @Override
    public final View v(LayoutInflater inflater, final ViewGroup container,
                        Bundle savedInstanceState) {
        rootView = (ViewGroup) super.v(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public final void w() {
        super.w();
        if (channelDataManager != null) {
            if (channelDataManager.l != null) {
                z0.y_2 player = channelDataManager.l;

                player.I(channelDataManager.d);
                channelDataManager.l = null;
                channelDataManager.b();
            }

            channelDataManager.j = null;

            HashMap trackGroupArrays = channelDataManager.f_2;
            for (H0.f item : (Collection<H0.f>) trackGroupArrays.values()) {
                item.U();
            }
            trackGroupArrays.clear();

            HashMap dataSourceFactories = channelDataManager.e;
            for (H0.f item : (Collection<H0.f>) dataSourceFactories.values()) {
                item.U();
            }
            dataSourceFactories.clear();
        }
    }
}
