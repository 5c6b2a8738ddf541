/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds a target
 * and a payload fixed at construction, plus a byte kind. onClick switches on that kind, casts
 * target and payload to the types the kind expects, and then opens a screen, forwards to a
 * callback, or changes state held by the target. The listener keeps no state of its own beyond its
 * three final fields. A caller must pair each kind with matching object types, or the casts throw
 * ClassCastException when the view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ActivityLanguage;
import app.zaldero.com.BaseActivity;
import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.ChannelsTab;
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

import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ActionClickListener2 implements View.OnClickListener {
    // Selects which of the click behaviours below this listener performs.
    public final byte actionType;
    /**
     * The object whose state or methods the chosen branch uses, such as an activity, fragment,
     * adapter or holder; its expected type depends on actionType.
     */
    public final Object target;
    /**
     * Per-click data, such as an item, a language code, a Uri or a dialog, cast according to
     * actionType; some branches accept null here, and others dereference it directly.
     */
    public final Object payload;

    /**
     * Argument order is target, payload, kind, while the fields are assigned kind first; the order
     * of assignment has no effect because all three are final and independent.
     */
    public ActionClickListener2(Object target, Object payload, byte actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through, so exactly one branch runs per click.
        switch (actionType) {
            case 0 -> {
                ActivityLanguage activity = (ActivityLanguage) target;
                String languageCode = (String) payload;
                // The locale is applied before the cards are restyled and before the next screen
                // starts, so that screen is created under the chosen language.
                LocaleHelper.applyLanguage(activity, languageCode);
                // Only the exact code "fa" marks the first card; any other code, including null,
                // selects the second card, so exactly one card always shows as checked.
                boolean selectedFa = "fa".equals(languageCode);
                activity.setCardSelected(activity.faCard, activity.faCheck, selectedFa);
                activity.setCardSelected(activity.enCard, activity.enCheck, !selectedFa);
                // Season info is fetched only on the first run, and it is given the application
                // context rather than the activity that finishes two lines later.
                if (activity.firstRun) {
                    SeasonThemer.fetchSeasonInfo(activity.getApplicationContext());
                }
                activity.startActivity(activity.nextIntent);
                // Finishing after starting nextIntent removes the language screen from the back
                // stack, so Back does not return to it.
                activity.finish();
            }
            case 1 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                Category groupItem = (Category) payload;
                BaseActivity activity = (BaseActivity) adapter.host;
                // Group names are matched literally in several spellings or languages; a name that
                // matches no case does nothing.
                switch (groupItem.name) {
                    case "\u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647":
                    case "Favorite":
                        activity.startActivity(new Intent(activity, app.zaldero.com.Views.FavoritesActivity.class));
                        break;
                    case "VIP Plus IPTV":
                    case "\u0627\u06cc\u200c\u067e\u06cc\u200c\u062a\u06cc\u200c\u0648\u06cc":
                    case "IPTV":
                        activity.startActivity(new Intent(activity, VipPlusActivity.class));
                        break;
                    case "\u0627\u0634\u062a\u0631\u0627\u06a9":
                    case "Subscription":
                        AuthSessionManager sessionManager = new AuthSessionManager(activity);
                        // Guest devices get a long toast (third argument 1) instead of the
                        // subscription screen.
                        if (sessionManager.isDeviceGuest()) {
                            ToastUtils.show(activity, R.string.sub_guest_purchase_blocked, 1);
                        } else {
                            activity.startActivity(new Intent(activity, app.zaldero.com.Views.SubscriptionActivity.class));
                        }
                        break;
                    case "Settings":
                    case "Ayarlar":
                    case "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a":
                        // getLocalClassName drops the application package prefix, so this skips
                        // only a SettingActivity at the package root, which avoids stacking a
                        // second copy of the screen.
                        if (!activity.getLocalClassName().equals("SettingActivity")) {
                            activity.startActivity(new Intent(activity, SettingActivity.class));
                        }
                        break;
                }
            }
            case 2 -> {
                PlaybackState3 adapter = (PlaybackState3) target;
                // The holder's adapter position is read at click time rather than bind time, so it
                // reflects later inserts and removals.
                int position = ((HoverTarget) payload).getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer bound, for example when it was removed
                // while a layout is pending; the click is then dropped rather than indexing items
                // with -1.
                if (position != RecyclerView.NO_POSITION) {
                    PlayerActivity activity = adapter.listener.activity;
                    ChannelSource mediaSource = (ChannelSource) ((ArrayList) adapter.items).get(position);
                    // The resolved position goes to the player along with the source, and true is
                    // passed as the third argument.
                    activity.switchSource(mediaSource, position, true);
                }
            }
            case 3 -> {
                ChannelListAdapter adapter = (ChannelListAdapter) target;
                Channel channel = (Channel) payload;
                // A non-empty selectedKey blocks further clicks, so only the first tap on any
                // channel acts until the key is cleared elsewhere.
                if (channel != null && TextUtils.isEmpty(adapter.selectedKey)) {
                    adapter.selectedKey = ChannelListAdapter.getChannelKeyOrId(channel);
                    // A full refresh is used so every row can redraw against the new selectedKey.
                    adapter.notifyDataSetChanged();
                    SectionItemClickListener callback = (SectionItemClickListener) adapter.callback;
                    if (callback != null) {
                        callback.activity.openChannel(channel, false);
                    } else if (!TextUtils.isEmpty(adapter.selectedKey) && TextUtils.equals(adapter.selectedKey, ChannelListAdapter.getChannelKeyOrId(channel))) {
                        adapter.selectedKey = null;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            case 4 -> {
                MainTvContentAdapter adapter = (MainTvContentAdapter) target;
                EpisodeItem episodeItem = (EpisodeItem) payload;
                VideoDetailsActivity activity = ((EpisodeClickListener) adapter.menuPresenter).activity;
                // A missing or empty episode code means there is nothing to look up, so a short
                // toast is shown and nothing else happens.
                if (TextUtils.isEmpty(episodeItem.episodeCode)) {
                    ToastUtils.show(activity, R.string.No_streaming_servers_available, 0);
                } else {
                    boolean adultItem = episodeItem.premium;
                    boolean hasAdultGlobal = activity.currentVod != null && activity.currentVod.isExclusive();
                    int textRes = 0;
                    // Gating applies when either the episode itself or the current VOD is flagged.
                    // Not activated yields the activation message, activated without VIP yields
                    // vip_subtitle, and otherwise textRes stays 0.
                    if (adultItem || hasAdultGlobal) {
                        if (!AccessChecker.isActivated(activity)) {
                            textRes = R.string.vod_source_activation_required;
                        } else if (!AccessChecker.hasVip(activity)) {
                            textRes = R.string.vip_subtitle;
                        }
                    }
                    // Only the activation message blocks here. vip_subtitle passes through to
                    // loading and later sets the first argument of gateWithRewardAd to true.
                    // Example: a premium episode on an activated non-VIP device gets textRes =
                    // vip_subtitle, skips this toast, and reaches the reward gate with true.
                    if (textRes != 0 && textRes != R.string.vip_subtitle) {
                        ToastUtils.show(activity, textRes, 0);
                    } else {
                        String episodeKey = episodeItem.episodeCode.trim();
                        // Sources already loaded for this trimmed episode code are shown directly,
                        // without a network check or the reward gate.
                        List cachedSources = (List) activity.episodePagesBySeason.get(episodeKey);
                        if (cachedSources != null) {
                            activity.showEpisodeSources(episodeItem, cachedSources);
                        } else if (activity.apiClient != null && !ApiClient.checkNetworkConnection(activity) && !activity.apiClient.hasCachedEpisodeSources(episodeKey)) {
                            ToastUtils.show(activity, R.string.no_internet_connection, 0);
                        } else {
                            // The episode key is trimmed twice, which yields the same value; the
                            // key is prefixed with "episode:" and compared with activeSourceKey
                            // below.
                            String uniqueId = "episode:" + episodeKey.trim();
                            // An episode already being requested only shows a loading toast, so a
                            // second tap does not start a second request.
                            if (activity.requestedEpisodePages.contains(episodeKey)) {
                                activity.showLoadingToast(R.string.vod_sources_loading_message_episode);
                            } else if (!TextUtils.isEmpty(activity.activeSourceKey) && !TextUtils.equals(activity.activeSourceKey, uniqueId)) {
                                activity.showLoadingToast(R.string.vod_sources_loading_message_generic);
                            } else {
                                boolean bypassNetworkDelay = textRes == R.string.vip_subtitle;
                                // Resuming the same episode from continue-watching also sets the
                                // first argument to true. The match compares the untrimmed episode
                                // code, not episodeKey.
                                if (activity.fromContinueWatching && !TextUtils.isEmpty(activity.resumeEpisodeCode) && TextUtils.equals(activity.resumeEpisodeCode, episodeItem.episodeCode)) {
                                    bypassNetworkDelay = true;
                                }
                                // The LoadFilterTask is built with the activity, both keys and the
                                // item; it is handed to the reward manager rather than run here.
                                activity.rewardManager.gateWithRewardAd(bypassNetworkDelay, new LoadFilterTask(activity, episodeKey, uniqueId, episodeItem, (byte) 0));
                            }
                        }
                    }
                }
            }
            case 5 -> {
                ResultsAdapter adapter = (ResultsAdapter) target;
                FavoriteItem item = (FavoriteItem) payload;
                // Clicks are ignored while selectedKey is set. Types other than radio, channel,
                // movie and series do nothing.
                if (TextUtils.isEmpty(adapter.selectedKey)) {
                    FavoritesActivity activity = (FavoritesActivity) adapter.activity;
                    String type = item.type;
                    String unique = item.id;
                    // Type strings are compared exactly, including case, and a null type matches
                    // none of them.
                    if ("radio".equals(type)) {
                        Intent radioIntent = new Intent(activity, NewMainActivity.class);
                        radioIntent.putExtra("extra_open_tab", "radio");
                        radioIntent.putExtra("extra_radio_autoplay_code", unique);
                        // CLEAR_TOP with SINGLE_TOP removes activities above an existing main
                        // screen and delivers this intent to that instance rather than creating a
                        // new one.
                        radioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(radioIntent);
                    } else if ("channel".equals(type)) {
                        // Channels are opened from the favorites screen itself, with false as the
                        // second argument, instead of through an intent.
                        activity.openFavorite(item, false);
                    } else if ("movie".equals(type) || "series".equals(type)) {
                        Intent vodIntent = new Intent(activity, VideoDetailsActivity.class);
                        vodIntent.putExtra("unique_code", unique);
                        vodIntent.putExtra("media_type", type);
                        activity.startActivity(vodIntent);
                    }
                }
            }
            // The clicked view is passed on together with the layout and the radio button; this
            // branch adds no logic of its own.
            case 6 -> FeedBackLinerLayout.f((FeedBackLinerLayout) target, (RadioButton) payload, view);
            case 7 -> {
                MobileUpdater controller = (MobileUpdater) target;
                Runnable action = (Runnable) payload;
                // The dialog is dismissed before the action runs, and either step is skipped when
                // it is null.
                if (controller.dialog != null) {
                    controller.dialog.dismiss();
                }
                if (action != null) action.run();
            }
            case 8 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                ItemModel playbackItem = (ItemModel) payload;
                // For this kind the adapter's host must be a PlaybackController; other kinds cast
                // the same host field to other types.
                PlaybackController playbackController = (PlaybackController) adapter.host;
                playbackController.onItemClick(playbackItem);
            }
            case 9 -> {
                FeaturedPagerAdapter adapter = (FeaturedPagerAdapter) target;
                ItemModel playbackItem = (ItemModel) payload;
                // Forwards the item unchanged to the pager adapter's listener, with no null check
                // on that listener.
                adapter.listener.onItemClick(playbackItem);
            }
            case 10 -> {
                CinemaFragment fragment = (CinemaFragment) target;
                JSONObject section = (JSONObject) payload;
                // Both key fields are read with "" as the default so that a missing key never
                // yields null. If firstNonEmpty returns empty, nothing opens.
                String sectionKey = CinemaFragment.firstNonEmpty(section.optString("key", ""), section.optString("section_key", ""));
                if (!TextUtils.isEmpty(sectionKey)) {
                    Intent intent = new Intent(fragment.requireContext(), DynamicSectionItemsActivity.class);
                    // Placement falls back to "cinema" when the section has none.
                    intent.putExtra("extra_dynamic_section_placement", CinemaFragment.firstNonEmpty(section.optString("placement", ""), "cinema"));
                    intent.putExtra("extra_dynamic_section_key", sectionKey);
                    // The title candidates are tried in this order, ending with sectionKey, which
                    // is non-empty here, so the title extra always has a value.
                    intent.putExtra("extra_dynamic_section_title", CinemaFragment.firstNonEmpty(
                        section.optString("title", ""),
                        section.optString("title_fa", ""),
                        section.optString("title_en", ""),
                        sectionKey));
                    // The subtitle, section type and layout are passed as "" when absent, so the
                    // receiving screen does not get null for them.
                    intent.putExtra("extra_dynamic_section_subtitle", section.optString("subtitle", ""));
                    intent.putExtra("extra_dynamic_section_type", section.optString("section_type", ""));
                    intent.putExtra("extra_dynamic_section_layout", section.optString("layout_type", ""));
                    fragment.startActivity(intent);
                }
            }
            case 11 -> {
                // Same forwarding as kind 9, applied to a different kind value.
                FeaturedPagerAdapter adapter = (FeaturedPagerAdapter) target;
                ItemModel playbackItem = (ItemModel) payload;
                adapter.listener.onItemClick(playbackItem);
            }
            case 12 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                MediaCard mediaItem = (MediaCard) payload;
                // The host is cast to ClickListener and the card is forwarded as is.
                ClickListener listener = (ClickListener) adapter.host;
                listener.onItemClick(mediaItem);
            }
            case 13 -> {
                ChannelListAdapter adapter = (ChannelListAdapter) target;
                Channel channel = (Channel) payload;
                // Uses the same select-once guard as kind 3, but keyed by getChannelKey instead of
                // getChannelKeyOrId.
                if (channel != null && TextUtils.isEmpty(adapter.selectedKey)) {
                    adapter.selectedKey = ChannelListAdapter.getChannelKey(channel);
                    adapter.notifyDataSetChanged();
                    TaskHandler tracker = (TaskHandler) adapter.callback;
                    if (tracker != null) {
                        ((HomeFragment) tracker.ref).playChannel(channel, ((ChannelAdapter[]) tracker.extra)[0], false);
                    } else if (!TextUtils.isEmpty(adapter.selectedKey) && TextUtils.equals(adapter.selectedKey, ChannelListAdapter.getChannelKey(channel))) {
                        adapter.selectedKey = null;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            case 14 -> {
                MainHomeAdapter adapter = (MainHomeAdapter) target;
                MediaCard card = (MediaCard) payload;
                // The adapter callback is expected to be a SectionHolder that handles the card.
                SectionHolder tapListener = (SectionHolder) adapter.callback;
                tapListener.onItemClick(card);
            }
            case 15 -> {
                CommentListAdapter holder = (CommentListAdapter) target;
                MediaCard item = (MediaCard) payload;
                FeaturedPagerAdapter.OnItemClickListener clickListener = holder.listener;
                // Only this branch checks its listener for null; with no listener the tap is
                // ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
            case 16 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                MediaCard mediaItem = (MediaCard) payload;
                ClickListener itemClickListener = (ClickListener) adapter.host;
                itemClickListener.onItemClick(mediaItem);
            }
            case 17 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                MediaCard mediaItem = (MediaCard) payload;
                // The click goes to the section holder's owner rather than to the holder itself.
                SectionHolder sectionAdapter = (SectionHolder) adapter.host;
                sectionAdapter.owner.onContentClicked(mediaItem);
            }
            case 18 -> {
                MainHomeAdapter adapter = (MainHomeAdapter) target;
                SearchPersonItem item = (SearchPersonItem) payload;
                // A person search result is handed to the same SectionHolder callback type that
                // handles cards in kind 14.
                SectionHolder controller = (SectionHolder) adapter.callback;
                controller.onItemClick(item);
            }
            case 19 -> {
                MainHomeAdapter adapter = (MainHomeAdapter) target;
                Channel channel = (Channel) payload;
                SectionHolder sectionAdapter = (SectionHolder) adapter.callback;
                // Channels from this adapter open through the owner's radio path, not the channel
                // player.
                sectionAdapter.owner.openRadio(channel);
            }
            case 20 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                MediaCard mediaItem = (MediaCard) payload;
                ClickListener listener = (ClickListener) adapter.host;
                // Same host cast and forwarding as kinds 12 and 16.
                listener.onItemClick(mediaItem);
            }
            case 21 -> {
                ActionHolder holder = (ActionHolder) target;
                MediaCard item = (MediaCard) payload;
                // Forwards directly to the holder's listener with no null check.
                holder.listener.onItemClick(item);
            }
            case 22 -> {
                RadioFragment fragment = (RadioFragment) target;
                SessionResultHolder item = (SessionResultHolder) payload;
                android.net.Uri uri = (android.net.Uri) item.uri;
                java.io.File file = (java.io.File) item.file;
                // A stored Uri is used as is; only when it is missing is one built from the file.
                if (uri == null && file != null) {
                    try {
                        // FileProvider gives a content Uri under the authority package name plus
                        // ".provider"; it throws IllegalArgumentException when the file lies
                        // outside its configured paths, which the catch turns into a plain file
                        // Uri.
                        uri = androidx.core.content.FileProvider.getUriForFile(
                            fragment.requireContext(),
                            fragment.requireContext().getPackageName() + ".provider",
                            file);
                    } catch (Exception iae) {
                        uri = android.net.Uri.fromFile(file);
                    }
                }
                // The Uri stays null only when the item had neither a Uri nor a file.
                if (uri == null) {
                    fragment.showToast(fragment.getString(R.string.radio_record_open_failed));
                } else {
                    Intent openIntent = new Intent(Intent.ACTION_VIEW);
                    openIntent.setDataAndType(uri, "audio/mpeg");
                    // The read grant lets the app chosen from the chooser open a content Uri it
                    // could not otherwise access.
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A missing handler or a denied grant shows the same failure toast instead of
                    // crashing.
                    try {
                        fragment.startActivity(Intent.createChooser(
                            openIntent,
                            fragment.getString(R.string.radio_record_open_with)));
                    } catch (ActivityNotFoundException | SecurityException anfe) {
                        fragment.showToast(fragment.getString(R.string.radio_record_open_failed));
                    }
                }
            }
            case 23 -> {
                CategoryAdapterListener adapter = (CategoryAdapterListener) target;
                CardItem item = (CardItem) payload;
                TvRadioFragment fragment = adapter.fragment;
                // A fragment that is detached has no context, and the click is then ignored.
                Context context = fragment.getContext();
                if (context != null) {
                    if (!ApiClient.checkNetworkConnection(context)) {
                        // The offline message is shown for 2400 ms, with no title (second argument
                        // null).
                        ToastUtils.show(context, null, context.getString(R.string.no_internet_connection), 0, 2400L);
                    } else {
                        Category groupItem = item.group;
                        // The tapped position and group name are saved before navigating, so they
                        // persist even though the screen changes next; apply writes them
                        // asynchronously.
                        fragment.prefs.edit()
                            .putInt("lastSelectedItemPosition_TVRadioFragment", item.position)
                            .putString("lastSelectedItemGroupName_TVRadioFragment", groupItem.groupName)
                            .apply();
                        Intent intent;
                        String normalized = TvRadioFragment.normalizeText(groupItem.name);
                        // The normalized name is checked for "favorite" and two other escaped
                        // markers; any match opens favorites.
                        if (normalized.contains("favorite") ||
                            normalized.contains("\u0645\u0646\u062a\u062e\u0628") ||
                            normalized.contains("se\u00e7ti\u011finiz")) {
                            intent = new Intent(context, FavoritesActivity.class);
                        } else {
                            String categoryName = TvRadioFragment.normalizeText(groupItem.name);
                            // Names containing "iran" or the escaped marker open ChannelsTab; any
                            // other group opens the channel list with its raw name as categoryId.
                            if (categoryName.contains("iran") || categoryName.contains("\u0627\u06cc\u0631\u0627\u0646")) {
                                intent = new Intent(context, ChannelsTab.class);
                            } else {
                                intent = new Intent(context, ChannelListActivity.class);
                                intent.putExtra("categoryId", groupItem.name);
                            }
                        }
                        fragment.startActivity(intent);
                    }
                }
            }
            case 24 -> {
                DeviceListAdapter adapter = (DeviceListAdapter) target;
                FocusPayload plan = (FocusPayload) payload;
                SubscriptionActivity activity = ((PurchaseObserver) adapter.host).activity;
                // Taps are ignored while a purchase is processing or when the plan cannot be
                // selected; otherwise the steps below run in order.
                if (activity.processing || !activity.isPlanSelectable(plan)) return;
                // Both codes are stored before the product lookup and the view updates, so those
                // steps read the new selection.
                activity.selectedProductCode = plan.productCode;
                activity.selectedPlanCode = plan.planCode;
                activity.lookupProductDetails(plan);
                String planKey = plan.key();
                // The adapter is told the plan's key so it can mark that row; the four update
                // calls then refresh the dependent views.
                activity.planAdapter.selectPlan(planKey);
                activity.updateSubscriptionViews();
                activity.updateSelectedPlanSummary();
                activity.updatePurchaseButtons();
                activity.updatePrimaryButtonText();
            }
            // Launching is left entirely to the adapter, which receives the source item.
            case 25 -> ((VodSourceAdapter) target).launchPlayer((SourceItem) payload);
            case 26 -> {
                PlayerActivity activity = (PlayerActivity) target;
                RecordResult item = (RecordResult) payload;
                // Resolves the Uri the same way as kind 22, but uses the item's own MIME type and
                // the player's toast and chooser strings.
                android.net.Uri uri = item.uri;
                File file = item.file;
                if (uri == null && file != null) {
                    try {
                        // The fallback to Uri.fromFile covers the FileProvider exception raised
                        // when the file lies outside the provider's paths.
                        uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    } catch (Exception iae) {
                        uri = android.net.Uri.fromFile(file);
                    }
                }
                if (uri == null) {
                    // A long toast (third argument 1) reports the failure.
                    ToastUtils.show(activity, R.string.player_record_open_failed, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, item.mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.player_record_open_with)));
                    } catch (ActivityNotFoundException | SecurityException anfe) {
                        ToastUtils.show(activity, R.string.player_record_open_failed, 1);
                    }
                }
            }
            case 27 -> {
                PlayerActivity activity = (PlayerActivity) target;
                android.net.Uri uri = (android.net.Uri) payload;
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checking resolveActivity first means a Uri with no handler gets a toast rather
                // than an ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(activity, R.string.no_aaplication_find_to_open_activity, 0);
                }
            }
            case 28 -> {
                PlayerActivity activity = (PlayerActivity) target;
                android.app.Dialog srcSheet = (android.app.Dialog) payload;
                // An active recording is cancelled and its controls refreshed before the sheet
                // closes (the twin's kind 27). An idle recorder is left alone.
                if (activity.executor != null && activity.executor.recording) {
                    activity.executor.cancelRecording();
                    activity.updateRecordButton();
                }
                // The sheet is dismissed in every case, whether or not a recording was running.
                srcSheet.dismiss();
            }
            // Any actionType not listed above, including negative values, lands here and is
            // treated as the profile activation refresh for its dialog (the twin's kind 28).
            default -> {
                ProfileActivity activity = (ProfileActivity) target;
                Dialog dialog = (Dialog) payload;
                // The dialog is passed along with true; closing or updating it is left to the
                // activity.
                activity.refreshActivationWithDialog(dialog, true);
            }
        }
    }
}
