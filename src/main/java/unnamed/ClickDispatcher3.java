/*
 * Routes clicks from many screens through one listener. Each instance stores an owner, a payload
 * and a byte action code. onClick switches on the code and casts owner and payload to the types
 * that branch expects. The branch then opens an activity, updates a selection lock or forwards the
 * payload to a callback on the owner. The fields are final, so one instance always performs the
 * same action on the same objects. Several list branches check a selectedKey lock on their adapter
 * to drop repeat taps, and the recording branches turn a file into a URI before starting a
 * chooser.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import app.zaldero.com.ActivityLanguage;
import app.zaldero.com.BaseActivity;
import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.ChannelsTab;
import app.zaldero.com.MyService;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.SettingActivity;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * One class serves many screens. The three constructor arguments must agree with one another: if
 * owner or data does not have the type the chosen action casts to, the click throws
 * ClassCastException only when it happens, not when the listener is built.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 16 to 18 do nothing. Any byte value with no case of its
     * own, negative ones included, reaches the default branch, which expects a ChoiceListAdapter2
     * owner and a RadioCategory payload.
     */
    public final byte action;
    /**
     * The per-click object, such as a Category, Channel, URI, dialog or Runnable, with its type
     * set by action. Only cases 3, 6 and 12 check it for null; the other branches cast and use it
     * directly.
     */
    public final Object data;
    /**
     * The object whose fields and methods the branch reads or calls, usually an adapter, fragment
     * or activity.
     */
    public final Object owner;

    /**
     * The parameter order (owner, data, action) differs from the field order. The constructor only
     * stores references and does no work until a click arrives.
     */
    public ClickDispatcher3(Object owner, Object data, byte action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        Object payload = this.data;
        Object obj = this.owner;
        switch (b) {
            // Language choice. LocaleHelper applies the code first, then exactly one card is
            // marked selected: "fa" selects the fa card, and the XOR gives the en card the
            // opposite value for any other code. The screen then starts nextIntent and finishes
            // itself, so back does not return to it.
            case 0:
                ActivityLanguage activityLanguage = (ActivityLanguage) obj;
                String languageCode = (String) payload;
                LocaleHelper.setLocale(activityLanguage, languageCode);
                boolean equals = "fa".equals(languageCode);
                activityLanguage.setCardSelected(activityLanguage.faCard, activityLanguage.faCheck, equals);
                activityLanguage.setCardSelected(activityLanguage.enCard, activityLanguage.enCheck, true ^ equals);
                activityLanguage.startActivity(activityLanguage.nextIntent);
                activityLanguage.finish();
                return;
            // Menu category click. The adapter's owner is cast to BaseActivity, and the exact,
            // case-sensitive category name picks the destination. A name matching none of the
            // listed spellings does nothing, and a null name would throw NullPointerException in
            // the string switch.
            case 1:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) obj;
                Category category = (Category) payload;
                BaseActivity baseActivity = (BaseActivity) mixedListAdapter.owner;
                String title = category.name;
                switch (title) {
                    case "\u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647":
                    case "Favorite":
                        baseActivity.startActivity(new Intent(baseActivity, FavoritesActivity.class));
                        return;
                    case "\u0627\u0634\u062a\u0631\u0627\u06a9":
                    case "Subscription":
                        // A guest device gets a blocked-purchase toast instead of the subscription
                        // screen.
                        if (new AuthSessionManager(baseActivity).isDeviceGuest()) {
                            ToastUtils.show(baseActivity, R.string.sub_guest_purchase_blocked, 1);
                            return;
                        } else {
                            baseActivity.startActivity(new Intent(baseActivity, SubscriptionActivity.class));
                            return;
                        }
                    case "\u0627\u06cc\u200c\u067e\u06cc\u200c\u062a\u06cc\u200c\u0648\u06cc":
                    case "IPTV":
                    case "VIP Plus IPTV":
                        baseActivity.startActivity(new Intent(baseActivity, VipPlusActivity.class));
                        return;
                    case "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a":
                    case "Ayarlar":
                    case "Settings":
                        // Compares the activity's local class name with the bare class name, so
                        // tapping Settings while already on the settings screen does not stack a
                        // second copy.
                        if (baseActivity.getLocalClassName().equals("SettingActivity")) {
                            return;
                        }
                        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
                        return;
                    default:
                        return;
                }
            // Source list click. The row's binding position indexes the owner's items, and the
            // chosen ChannelSource is passed to PlayerActivity.switchSource together with that
            // position and true. A position of -1 is skipped, which keeps get(-1) from throwing.
            case 2:
                PlaybackState3 playbackState3 = (PlaybackState3) obj;
                int adapterPosition = ((HoverTarget) payload).getBindingAdapterPosition();
                if (adapterPosition != -1) {
                    ServerClickListener serverClickListener = (ServerClickListener) playbackState3.listener;
                    // items is cast to ArrayList, so the owner must hold exactly that list type
                    // there.
                    ChannelSource channelSource = (ChannelSource) ((ArrayList) playbackState3.items).get(adapterPosition);
                    PlayerActivity playerActivity = serverClickListener.activity;
                    playerActivity.switchSource(channelSource, adapterPosition, true);
                    return;
                }
                return;
            case 3:
                // Channel click in a section list. A non-empty selectedKey acts as a lock, so a
                // second tap while one channel is opening is dropped. The key is set and the list
                // redrawn before the activity's openChannel runs with false.
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) obj;
                Channel channel = (Channel) payload;
                if (channel == null || !TextUtils.isEmpty(channelListAdapter.selectedKey)) {
                    return;
                }
                channelListAdapter.selectedKey = ChannelListAdapter.getChannelKeyOrId(channel);
                channelListAdapter.notifyDataSetChanged();
                SectionItemClickListener sectionItemClickListener = (SectionItemClickListener) channelListAdapter.callback;
                if (sectionItemClickListener != null) {
                    DynamicSectionItemsActivity dynamicSectionItemsActivity = sectionItemClickListener.activity;
                    dynamicSectionItemsActivity.openChannel(channel, false);
                    return;
                } else if (TextUtils.isEmpty(channelListAdapter.selectedKey) || !TextUtils.equals(channelListAdapter.selectedKey, ChannelListAdapter.getChannelKeyOrId(channel))) {
                    return;
                } else {
                    channelListAdapter.selectedKey = null;
                    channelListAdapter.notifyDataSetChanged();
                    return;
                }
            // Episode click on the details screen. The checks run in this order: missing code,
            // access rights, cached sources, network, then loads in flight. The first check that
            // fails shows its message and stops the click.
            case 4:
                MainTvContentAdapter categoryPagerAdapter = (MainTvContentAdapter) obj;
                EpisodeItem episode = (EpisodeItem) payload;
                VideoDetailsActivity videoDetailsActivity = ((EpisodeClickListener) categoryPagerAdapter.menuPresenter).activity;
                // TextUtils.isEmpty treats null and "" alike. With no episode code there is
                // nothing to look up, so a no-servers toast is shown.
                if (TextUtils.isEmpty(episode.episodeCode)) {
                    ToastUtils.show(videoDetailsActivity, R.string.No_streaming_servers_available, 0);
                    return;
                }
                boolean episodeRestricted = episode.premium;
                VodInfo videoDetails = videoDetailsActivity.currentVod;
                boolean detailsRestricted = videoDetails != null && videoDetails.isExclusive();
                int messageRes = 0;
                // Access is checked when either the episode is premium or the current VOD is
                // exclusive; isExclusive is only asked when currentVod is non-null. Not activated
                // gives the activation message, and activated without VIP gives the VIP message.
                // Activated with VIP leaves messageRes at 0, so the click continues. Example:
                // premium episode, activated, no VIP: vip_subtitle is shown.
                if (episodeRestricted || detailsRestricted) {
                    if (!AccessChecker.isActivated(videoDetailsActivity)) {
                        messageRes = R.string.vod_source_activation_required;
                    } else if (!AccessChecker.hasVip(videoDetailsActivity)) {
                        messageRes = R.string.vip_subtitle;
                    }
                }
                if (messageRes != 0) {
                    ToastUtils.show(videoDetailsActivity, messageRes, 0);
                    return;
                }
                // The trimmed code is the key for the page cache, the requested set and the load
                // key, so " E1 " and "E1" count as the same episode.
                String trim = episode.episodeCode.trim();
                List list = (List) videoDetailsActivity.episodePagesBySeason.get(trim);
                // Sources already fetched for this episode are shown at once, without a network
                // check or the reward gate.
                if (list != null) {
                    videoDetailsActivity.showEpisodeSources(episode, list);
                    return;
                }
                // Being offline only stops the click when nothing is cached for the episode. When
                // apiClient is null, this whole check is skipped and the flow goes on to loading.
                if (videoDetailsActivity.apiClient != null && !ApiClient.checkNetworkConnection(videoDetailsActivity) && !videoDetailsActivity.apiClient.hasCachedEpisodeSources(trim)) {
                    ToastUtils.show(videoDetailsActivity, R.string.no_internet_connection, 0);
                    return;
                }
                // For episode "E1" the load key is "episode:E1". trim is already trimmed, so the
                // second trim leaves it unchanged.
                String loadKey = "episode:" + trim.trim();
                // A repeat request for the same episode only shows the episode-loading message. A
                // different load still active, where activeSourceKey holds another key, shows the
                // generic message instead. Together these keep one source load running at a time.
                if (videoDetailsActivity.requestedEpisodePages.contains(trim)) {
                    videoDetailsActivity.showLoadingToast(R.string.vod_sources_loading_message_episode);
                    return;
                } else if (!TextUtils.isEmpty(videoDetailsActivity.activeSourceKey) && !TextUtils.equals(videoDetailsActivity.activeSourceKey, loadKey)) {
                    videoDetailsActivity.showLoadingToast(R.string.vod_sources_loading_message_generic);
                    return;
                } else {
                    // The boolean is true only when the screen was opened from continue watching
                    // and the tapped code equals resumeEpisodeCode. LoadFilterTask carries the
                    // trimmed code, load key and episode into the work that gateWithRewardAd runs.
                    videoDetailsActivity.rewardManager.gateWithRewardAd(videoDetailsActivity.fromContinueWatching && !TextUtils.isEmpty(videoDetailsActivity.resumeEpisodeCode) && TextUtils.equals(videoDetailsActivity.resumeEpisodeCode, episode.episodeCode), new LoadFilterTask(videoDetailsActivity, trim, loadKey, episode, (byte) 0));
                    return;
                }
            case 5:
                // Favorite click. A non-empty selectedKey drops the tap as in the channel lists,
                // but this branch never sets the key itself.
                ResultsAdapter channelListAdapter2 = (ResultsAdapter) obj;
                FavoriteItem favoriteItem = (FavoriteItem) payload;
                if (!TextUtils.isEmpty(channelListAdapter2.selectedKey)) {
                    return;
                }
                FavoritesActivity favoritesActivity = (FavoritesActivity) ((AuthSessionManager) channelListAdapter2.host).target;
                String itemType = favoriteItem.type;
                String itemCode = favoriteItem.id;
                // The type is compared as "literal".equals(type), so a null or unknown type
                // matches nothing and the click ends without navigating.
                if ("radio".equals(itemType)) {
                    // Radio favorites open the main screen on the radio tab and pass the item id
                    // as the station to autoplay.
                    Intent intent2 = new Intent(favoritesActivity, NewMainActivity.class);
                    intent2.putExtra("extra_open_tab", "radio");
                    intent2.putExtra("extra_radio_autoplay_code", itemCode);
                    intent2.addFlags(603979776);
                    favoritesActivity.startActivity(intent2);
                    return;
                } else if ("channel".equals(itemType)) {
                    // Channel favorites are handed to the activity's openFavorite with false.
                    favoritesActivity.openFavorite(favoriteItem, false);
                    return;
                } else if (!"movie".equals(itemType) && !"series".equals(itemType)) {
                    return;
                } else {
                    // Movies and series open the details screen keyed by id, with the type passed
                    // as media_type.
                    Intent intent3 = new Intent(favoritesActivity, VideoDetailsActivity.class);
                    intent3.putExtra("unique_code", itemCode);
                    intent3.putExtra("media_type", itemType);
                    favoritesActivity.startActivity(intent3);
                    return;
                }
            case 6:
                // Update dialog button. The dialog, if present, is dismissed before the optional
                // Runnable runs, so the action always starts with the dialog closed. A null
                // Runnable only closes the dialog.
                MobileUpdater mobileUpdater = (MobileUpdater) obj;
                Runnable runnable2 = (Runnable) payload;
                Dialog dialog = mobileUpdater.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 7:
                // Cases 7, 8 and 10 do the same thing: they hand the ListPager to the owner's
                // PosterClickListener and differ only in their action code.
                MixedListAdapter mixedListAdapter2 = (MixedListAdapter) obj;
                ListPager listPager = (ListPager) payload;
                ((PosterClickListener) mixedListAdapter2.owner).onPosterClick(listPager);
                return;
            case 8:
                MixedListAdapter posterAdapter = (MixedListAdapter) obj;
                ListPager listPager2 = (ListPager) payload;
                ((PosterClickListener) posterAdapter.owner).onPosterClick(listPager2);
                return;
            case 9:
                // Cinema section header. CinemaFragment.firstNonEmpty gets key, then section_key,
                // and an empty result opens nothing. optString with a "" default turns any missing
                // field into an empty string rather than null.
                CinemaFragment cinemaFragment = (CinemaFragment) obj;
                JSONObject jSONObject = (JSONObject) payload;
                String firstNonEmpty = CinemaFragment.firstNonEmpty(jSONObject.optString("key", ""), jSONObject.optString("section_key", ""));
                if (TextUtils.isEmpty(firstNonEmpty)) {
                    return;
                }
                Intent intent4 = new Intent(cinemaFragment.requireContext(), DynamicSectionItemsActivity.class);
                // Placement falls back to "cinema", and the title candidates are title, title_fa,
                // title_en and finally the section key itself. Subtitle, section type and layout
                // are passed as read, possibly empty.
                intent4.putExtra("extra_dynamic_section_placement", CinemaFragment.firstNonEmpty(jSONObject.optString("placement", ""), "cinema"));
                intent4.putExtra("extra_dynamic_section_key", firstNonEmpty);
                intent4.putExtra("extra_dynamic_section_title", CinemaFragment.firstNonEmpty(jSONObject.optString("title", ""), jSONObject.optString("title_fa", ""), jSONObject.optString("title_en", ""), firstNonEmpty));
                intent4.putExtra("extra_dynamic_section_subtitle", jSONObject.optString("subtitle", ""));
                intent4.putExtra("extra_dynamic_section_type", jSONObject.optString("section_type", ""));
                intent4.putExtra("extra_dynamic_section_layout", jSONObject.optString("layout_type", ""));
                cinemaFragment.startActivity(intent4);
                return;
            case 10:
                MixedListAdapter posterAdapter2 = (MixedListAdapter) obj;
                ListPager listPager3 = (ListPager) payload;
                ((PosterClickListener) posterAdapter2.owner).onPosterClick(listPager3);
                return;
            case 11:
                // Cases 11, 13, 14, 15, 19 and 20 each forward the CinemaItem to the listener
                // interface the owner implements for that kind of row. Cases 14 and 20 share
                // CinemaGridListener.
                MixedListAdapter mixedListAdapter3 = (MixedListAdapter) obj;
                CinemaItem cinemaItem = (CinemaItem) payload;
                ((CinemaRowListener) mixedListAdapter3.owner).onItemClick(cinemaItem);
                return;
            case 12:
                // Home channel click. It uses the same selectedKey lock as case 3, but the key
                // comes from getChannelKey rather than getChannelKeyOrId.
                ChannelListAdapter channelListAdapter3 = (ChannelListAdapter) obj;
                Channel channel2 = (Channel) payload;
                if (channel2 == null || !TextUtils.isEmpty(channelListAdapter3.selectedKey)) {
                    return;
                }
                channelListAdapter3.selectedKey = ChannelListAdapter.getChannelKey(channel2);
                channelListAdapter3.notifyDataSetChanged();
                TaskHandler tokenSyncListener = (TaskHandler) channelListAdapter3.callback;
                if (tokenSyncListener != null) {
                    ((HomeFragment) tokenSyncListener.ref).playChannel(channel2, ((ChannelListAdapter[]) tokenSyncListener.extra)[0], false);
                    return;
                } else if (TextUtils.isEmpty(channelListAdapter3.selectedKey) || !TextUtils.equals(channelListAdapter3.selectedKey, ChannelListAdapter.getChannelKey(channel2))) {
                    return;
                } else {
                    channelListAdapter3.selectedKey = null;
                    channelListAdapter3.notifyDataSetChanged();
                    return;
                }
            case 13:
                MixedListAdapter commentAdapter = (MixedListAdapter) obj;
                CinemaItem cinemaItem2 = (CinemaItem) payload;
                ((ResultCallback2) commentAdapter.owner).onResult(cinemaItem2);
                return;
            case 14:
                MixedListAdapter commentAdapter2 = (MixedListAdapter) obj;
                CinemaItem cinemaItem3 = (CinemaItem) payload;
                ((CinemaGridListener) commentAdapter2.owner).onItemClick(cinemaItem3);
                return;
            case 15:
                MixedListAdapter mixedListAdapter4 = (MixedListAdapter) obj;
                CinemaItem cinemaItem4 = (CinemaItem) payload;
                ((CinemaCarouselListener) mixedListAdapter4.owner).onItemClick(cinemaItem4);
                return;
            // Left out: kinds 16-18, the cinema home rows and cast list of another version (CinemaHomeListener,
            // CastClickListener and the fragment's openCinemaItem are not in this version); nothing creates them.
            case 16:
            // Actions 16, 17 and 18 are accepted and ignored.
            case 17:
            case 18:
                return;
            case 19:
                MixedListAdapter mixedListAdapter6 = (MixedListAdapter) obj;
                CinemaItem cinemaItem6 = (CinemaItem) payload;
                ((CinemaBannerListener) mixedListAdapter6.owner).onItemClick(cinemaItem6);
                return;
            case 20:
                MixedListAdapter cinemaItemAdapter = (MixedListAdapter) obj;
                CinemaItem cinemaItem7 = (CinemaItem) payload;
                ((CinemaGridListener) cinemaItemAdapter.owner).onItemClick(cinemaItem7);
                return;
            case 21:
                // Radio recording. A stored URI is used as is. Without one, the file is turned
                // into a content URI through FileProvider with authority package name plus
                // ".provider". If FileProvider throws, for example for a file outside its
                // configured paths, a file URI is used instead.
                RadioFragment radioFragment = (RadioFragment) obj;
                RecordResult radioRecording = (RecordResult) payload;
                Uri uri = (Uri) radioRecording.uri;
                File file = (File) radioRecording.file;
                if (uri == null && file != null) {
                    try {
                        uri = FileProvider.getUriForFile(radioFragment.requireContext(), radioFragment.requireContext().getPackageName() + ".provider", file);
                    } catch (Exception e) {
                        uri = Uri.fromFile(file);
                    }
                }
                // This is reached with a null URI only when both uri and file were null.
                if (uri == null) {
                    radioFragment.showToast(radioFragment.getString(R.string.radio_record_open_failed));
                    return;
                }
                // Opens the recording as audio/mpeg through a chooser. A missing handler or a
                // SecurityException ends in the same open-failed toast as a missing URI.
                Intent intent5 = new Intent("android.intent.action.VIEW");
                intent5.setDataAndType(uri, "audio/mpeg");
                intent5.addFlags(1);
                try {
                    radioFragment.startActivity(Intent.createChooser(intent5, radioFragment.getString(R.string.radio_record_open_with)));
                    return;
                } catch (ActivityNotFoundException | SecurityException e) {
                    radioFragment.showToast(radioFragment.getString(R.string.radio_record_open_failed));
                    return;
                }
            case 22:
                // TV category card. If the fragment has no context, the click does nothing.
                // Offline, it shows the no-internet message and stops before saving anything.
                ConfigHolder configHolder = (ConfigHolder) obj;
                CardItem categoryCard = (CardItem) payload;
                MainTvFragment mainTvFragment = configHolder.config;
                Context tvContext = mainTvFragment.getContext();
                if (tvContext == null) {
                    return;
                }
                if (!ApiClient.checkNetworkConnection(tvContext)) {
                    String string = tvContext.getString(R.string.no_internet_connection);
                    ToastUtils.showMessage(tvContext, null, string, 0, 2400L);
                    return;
                }
                Category category2 = categoryCard.group;
                // Position and group name are saved under the TVRadioFragment keys before
                // navigating. apply() writes in the background, so startActivity does not wait for
                // the write.
                mainTvFragment.prefs.edit().putInt("lastSelectedItemPosition_TVRadioFragment", categoryCard.position).putString("lastSelectedItemGroupName_TVRadioFragment", category2.groupName).apply();
                Intent intent;
                // The normalized name picks the screen. Favorite terms lead to FavoritesActivity,
                // and otherwise Iran terms lead to ChannelsTab. Any other name opens the channel
                // list.
                String normalized = MainTvFragment.normalize(category2.name);
                if (!normalized.contains("favorite") && !normalized.contains("\u0645\u0646\u062a\u062e\u0628") && !normalized.contains("se\u00e7ti\u011finiz")) {
                    String normalized2 = MainTvFragment.normalize(category2.name);
                    if (!normalized2.contains("iran") && !normalized2.contains("\u0627\u06cc\u0631\u0627\u0646")) {
                        intent = new Intent(tvContext, ChannelListActivity.class);
                        // categoryId receives the raw category name, while matching above used the
                        // normalized one.
                        intent.putExtra("categoryId", category2.name);
                    } else {
                        intent = new Intent(tvContext, ChannelsTab.class);
                    }
                } else {
                    intent = new Intent(tvContext, FavoritesActivity.class);
                }
                mainTvFragment.startActivity(intent);
                return;
            case 23:
                // Plan tap. It is ignored while a purchase is processing or when isPlanSelectable
                // rejects the plan.
                MixedListAdapter mixedListAdapter7 = (MixedListAdapter) obj;
                FocusPayload focusPayload = (FocusPayload) payload;
                SubscriptionActivity subscriptionActivity = ((PurchaseObserver) mixedListAdapter7.owner).activity;
                if (subscriptionActivity.processing || !subscriptionActivity.isPlanSelectable(focusPayload)) {
                    return;
                }
                // The codes are stored before lookupProductDetails and the adapter's selectPlan
                // run. The four update calls that follow refresh the views, summary, buttons and
                // button text in that order.
                subscriptionActivity.selectedProductCode = focusPayload.productCode;
                subscriptionActivity.selectedPlanCode = focusPayload.planCode;
                subscriptionActivity.lookupProductDetails(focusPayload);
                subscriptionActivity.planAdapter.selectPlan(focusPayload.key());
                subscriptionActivity.updateSubscriptionViews();
                subscriptionActivity.updateSelectedPlanSummary();
                subscriptionActivity.updatePurchaseButtons();
                subscriptionActivity.updatePrimaryButtonText();
                return;
            // Left out: kind 24: another version's VOD server click (FocusDispatcher/VideoSource/AlertDialog2 shapes absent; VodSourceAdapter does this step here and nothing creates kind 24); moved to src/main/leftout/unnamed/ClickDispatcher3.txt
            case 25:
                // Link in the player. The VIEW intent starts only when resolveActivity finds a
                // handler; otherwise a toast is shown, so startActivity is never called without a
                // target.
                PlayerActivity playerActivity2 = (PlayerActivity) obj;
                Uri uri2 = (Uri) payload;
                Intent intent7 = new Intent("android.intent.action.VIEW", uri2);
                if (intent7.resolveActivity(playerActivity2.getPackageManager()) != null) {
                    playerActivity2.startActivity(intent7);
                    return;
                } else {
                    ToastUtils.show(playerActivity2, R.string.no_aaplication_find_to_open_activity, 0);
                    return;
                }
            case 26:
                // Follows the same steps as case 21 for the player's recording, with two
                // differences: the MIME type comes from the RecordResult instead of being fixed,
                // and failures show the player's open-failed string.
                PlayerActivity playerActivity3 = (PlayerActivity) obj;
                RecordResult recordingResult = (RecordResult) payload;
                Uri uri3 = recordingResult.uri;
                File file2 = recordingResult.file;
                if (uri3 == null && file2 != null) {
                    try {
                        uri3 = FileProvider.getUriForFile(playerActivity3, playerActivity3.getPackageName() + ".provider", file2);
                    } catch (Exception e) {
                        uri3 = Uri.fromFile(file2);
                    }
                }
                if (uri3 != null) {
                    Intent intent8 = new Intent("android.intent.action.VIEW");
                    intent8.setDataAndType(uri3, recordingResult.mimeType);
                    intent8.addFlags(1);
                    try {
                        playerActivity3.startActivity(Intent.createChooser(intent8, playerActivity3.getString(R.string.player_record_open_with)));
                        return;
                    } catch (ActivityNotFoundException | SecurityException e) {
                        ToastUtils.show(playerActivity3, R.string.player_record_open_failed, 1);
                        return;
                    }
                } else {
                    ToastUtils.show(playerActivity3, R.string.player_record_open_failed, 1);
                    return;
                }
            case 27:
                // Closing the record sheet. A recording in progress is cancelled and the record
                // button refreshed first. With no recorder, or one not recording, only the sheet
                // is dismissed.
                PlayerActivity playerActivity4 = (PlayerActivity) obj;
                com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) payload;
                StreamRecorder streamRecorder = playerActivity4.executor;
                if (streamRecorder != null && streamRecorder.recording) {
                    playerActivity4.executor.cancelRecording();
                    playerActivity4.updateRecordButton();
                    playerActivity4.updateRecordButton();
                }
                sheetDialog.dismiss();
                return;
            case 28:
                // Passes the payload dialog to refreshActivationWithDialog with true.
                ProfileActivity profileActivity = (ProfileActivity) obj;
                Dialog dialog2 = (Dialog) payload;
                profileActivity.refreshActivationWithDialog(dialog2, true);
                return;
            default:
                // Radio category tab. The id is cleaned, and tapping the already selected category
                // only scrolls to the top. Example: with selectedKey "news", tapping "news"
                // scrolls, while tapping "music" sets selectedKey to "music" and loads its
                // stations.
                ChoiceListAdapter2 choiceListAdapter2 = (ChoiceListAdapter2) obj;
                RadioCategory radioCategory = (RadioCategory) payload;
                RadioFragment radioFragment2 = ((ChannelClickListener2) choiceListAdapter2.secondary).fragment;
                String cleanText = RadioFragment.cleanValue(radioCategory.getId());
                if (cleanText.equals(radioFragment2.selectedKey)) {
                    radioFragment2.scrollToTop();
                    return;
                } else if (RadioFragment.cleanValue(cleanText).startsWith("__local_radio_menu_")) {
                    return;
                } else {
                    // selectedKey is set before loadStations, so a second tap on the same category
                    // goes to the scroll branch instead of loading again.
                    radioFragment2.selectedKey = cleanText;
                    radioFragment2.loadStations(cleanText);
                    return;
                }
        }
    }
}
