/*
 * One click handler shared by several screens: the kind byte picks a branch, and owner, extra and
 * payload are cast to whatever that branch expects. Branches toggle a channel's favorite state,
 * delete a private channel and renumber the rows after it, open or carry out the removal of a
 * favorite, send a new profile name to the server, open the screen for a search result, apply a
 * language or theme choice, or move from an upsell sheet to the subscription screen. No branch
 * uses the clicked view, so each constructor's argument order must match the casts its branch
 * makes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Meaning depends on kind; each onClick branch casts owner, extra and payload to its own
     * types, e.g. for kind 0 an adapter, a card holder and a channel.
     */
    public final Object owner;
    public final Object extra;
    public final Object payload;
    // Selects which click handler runs.
    public final byte kind;

    /**
     * Fixes kind to 1, the private-channel delete branch; the dialog is stored in extra and the
     * channel in payload, matching that branch's casts rather than the parameter order.
     */
    public ItemClickListener(ChannelOptionsLongClickListener channelOptionsLongClickListener, Channel channel, AlertDialog dialog) {
        this.kind = 1;
        this.owner = channelOptionsLongClickListener;
        this.payload = channel;
        this.extra = dialog;
    }

    /**
     * General form: the caller supplies the kind, and a mismatch between it and the object types
     * only surfaces as a ClassCastException once the view is clicked.
     */
    public ItemClickListener(Object owner, Object extra, Object payload, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Integer flags: themeChanged is set to 1 by the theme branch when a recreate is needed;
        // deletedFlag starts at 1 and drops to 0 when the private-channel delete removed no row.
        int themeChanged = 0;
        int deletedFlag = 1;
        switch (this.kind) {
            case 0:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                ChannelCardHolder viewHolder = (ChannelCardHolder) this.extra;
                Channel channel = (Channel) this.payload;
                ImageView imageButton = viewHolder.favoriteButton;
                // The button's tag records the current state: "favorite" means the channel is
                // already saved, so this click removes it; any other tag adds it.
                if (imageButton.getTag().equals("favorite")) {
                    imageButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    imageButton.setTag("unfavorite");
                    // The database removal comes first; the sync queue entry and success toast
                    // follow only when deleteChannel reports success, otherwise just a failure
                    // toast appears and the icon stays switched to the unfavorite state.
                    if (channelAdapter.database.deleteChannel(0, channel.uniqueCode)) {
                        new UserLibrarySync(channelAdapter.context).queueFavoriteRemoval(channel.type, channel.uniqueCode);
                        ToastUtils.show(channelAdapter.context, null, new StringBuilder(Channel.normalize(channel.name)).append(channelAdapter.context.getString(R.string.channel_remove)).toString(), 0, 2400L);
                        return;
                    } else {
                        Context context = channelAdapter.context;
                        ToastUtils.show(context, null, context.getString(R.string.channel_not_removed), 0, 2400L);
                        return;
                    }
                }
                imageButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                imageButton.setTag("favorite");
                // Adding rebuilds the whole favorites list: stored favorites are reloaded, entries
                // that are null or lack a unique code are dropped, and the clicked channel is
                // appended before both lists are written back together.
                channelAdapter.favorites = channelAdapter.database.loadChannels(0);
                ArrayList codes = new ArrayList();
                ArrayList channels = new ArrayList();
                Iterator it = channelAdapter.favorites.iterator();
                while (it.hasNext()) {
                    Channel channel2 = (Channel) it.next();
                    if (channel2 != null && !TextUtils.isEmpty(channel2.uniqueCode)) {
                        codes.add(channel2.uniqueCode);
                        channels.add(channel2);
                    }
                }
                // The code list receives the clicked code only when it is not already listed,
                // while the channel list receives the clicked channel unconditionally.
                if (!codes.contains(channel.uniqueCode)) {
                    codes.add(channel.uniqueCode);
                }
                channels.add(channel);
                channelAdapter.database.replaceFavorites(codes, channels);
                // After adding, only a dirty mark is set for sync, whereas removal queues the
                // specific type and code.
                new UserLibrarySync(channelAdapter.context).markFavoritesDirty();
                ToastUtils.show(channelAdapter.context, null, new StringBuilder(Channel.normalize(channel.name)).append(channelAdapter.context.getString(R.string.add_to_favorite_channels)).toString(), 0, 2400L);
                return;
            case 1:
                ChannelOptionsLongClickListener channelOptionsLongClickListener = (ChannelOptionsLongClickListener) this.owner;
                Channel channel3 = (Channel) this.payload;
                AlertDialog alertDialog = (AlertDialog) this.extra;
                // The adapter's database is created here if missing and stored back on the
                // adapter, so the reload further down reads from the same object.
                ChannelAdapter channelAdapter2 = channelOptionsLongClickListener.host;
                ChannelDatabase channelDatabase = channelAdapter2.database;
                ChannelDatabase channelDatabase2 = channelDatabase;
                if (channelDatabase == null) {
                    ChannelDatabase channelDatabase3 = new ChannelDatabase(channelAdapter2.context);
                    channelDatabase2 = channelDatabase3;
                    channelAdapter2.database = channelDatabase3;
                }
                String[] whereArgs = {String.valueOf(channel3.channelId)};
                SQLiteDatabase write = channelDatabase2.getWritableDatabase();
                // The row count is read before the delete so the renumbering loop knows how many
                // positions follow the removed id.
                long queryNumEntries = DatabaseUtils.queryNumEntries(write, "private_channel");
                long delete = write.delete("private_channel", "", whereArgs);
                String position = whereArgs[0];
                // Rows after the removed id are shifted down one at a time: each update passes
                // position+1 as the where argument and position as the new value. E.g. 5 rows and
                // id 3 give remaining 2: first "4" becomes "3", then "5" becomes "4". When the id
                // equals the count nothing follows and the loop is skipped.
                if (queryNumEntries != Integer.parseInt(position)) {
                    int remaining = ((int) queryNumEntries) - Integer.parseInt(position);
                    for (int step = 1; step <= remaining; step++) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("", position);
                        whereArgs[0] = String.valueOf(Integer.parseInt(position) + 1);
                        write.update("private_channel", contentValues, "", whereArgs);
                        position = String.valueOf(Integer.parseInt(position) + 1);
                    }
                }
                write.close();
                if (delete < 1) {
                    deletedFlag = 0;
                }
                ChannelAdapter channelAdapter3 = channelOptionsLongClickListener.host;
                ChannelDatabase channelDatabase4 = channelAdapter3.database;
                // Both items and sourceItems are pointed at the same freshly loaded list, which is
                // empty when the adapter has no database, and the adapter is then told to redraw.
                ArrayList privateChannels = channelDatabase4 == null ? new ArrayList<>() : channelDatabase4.getPrivateChannels();
                channelAdapter3.items = privateChannels;
                channelAdapter3.sourceItems = privateChannels;
                channelAdapter3.notifyDataSetChanged();
                // The dialog is dismissed only if still showing, and the deleted toast appears
                // only when at least one row was removed.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (deletedFlag != 0) {
                    ToastUtils.show(channelOptionsLongClickListener.host.context, null, new StringBuilder(Channel.normalize(channel3.name)).append(" ").append(channelOptionsLongClickListener.host.context.getString(R.string.deleted)).toString(), 0, 2400L);
                    return;
                }
                return;
            case 2:
                // The confirmation is not shown here: the adapter's host is cast to
                // AuthSessionManager and its target to FavoritesActivity, which opens the remove
                // dialog for this item.
                ResultsAdapter channelListAdapter2 = (ResultsAdapter) this.owner;
                FavoriteItem favoriteItem = (FavoriteItem) this.extra;
                RecyclerView.ViewHolder holder = (FavoriteViewHolder) this.payload;
                AuthSessionManager authSessionManager = (AuthSessionManager) channelListAdapter2.host;
                holder.getBindingAdapterPosition();
                FavoritesActivity favoritesActivity = (FavoritesActivity) authSessionManager.target;
                favoritesActivity.showRemoveDialog(favoriteItem);
                return;
            case 3:
                FavoritesActivity favoritesActivity2 = (FavoritesActivity) this.owner;
                Dialog dialog = (Dialog) this.extra;
                FavoriteItem favoriteItem2 = (FavoriteItem) this.payload;
                favoritesActivity2.getClass();
                // The confirmation dialog closes before the removal runs, so it is gone even when
                // removal fails.
                dialog.dismiss();
                boolean removed;
                // Channels and watchlist items live in different stores: channels go through
                // deleteChannel(0, …), other items through removeWatchItem, whose flag is true
                // only for the exact type "series".
                if (favoriteItem2.isChannel()) {
                    String itemType = favoriteItem2.type;
                    String itemCode = favoriteItem2.id;
                    removed = favoritesActivity2.favoritesRepository.deleteChannel(0, itemCode);
                    if (removed) {
                        new UserLibrarySync(favoritesActivity2.getApplicationContext()).queueFavoriteRemoval(itemType, itemCode);
                    }
                } else {
                    String itemType = favoriteItem2.type;
                    String itemCode = favoriteItem2.id;
                    removed = favoritesActivity2.favoritesRepository.removeWatchItem(itemCode, "series".equals(itemType));
                    if (removed) {
                        UserLibrarySync userLibrarySync = new UserLibrarySync(favoritesActivity2.getApplicationContext());
                        // The sync key uses "series" when the type matches it ignoring case and
                        // "movie" otherwise; it is added to the pending watchlist removals before
                        // the watchlist is marked dirty.
                        userLibrarySync.addToStoredList("pending_remove_watchlist", UserLibrarySync.makeKey(!"series".equalsIgnoreCase(itemType) ? "movie" : "series", itemCode));
                        userLibrarySync.markWatchlistDirty();
                    }
                }
                // On failure an error toast is shown and the current filter is reapplied so the
                // list redraws from the unchanged data.
                if (!removed) {
                    ToastUtils.showResource(favoritesActivity2, R.string.Error_on_delete, 0);
                    favoritesActivity2.applyFilter(favoritesActivity2.filterType);
                    return;
                }
                ArrayList allItems = favoritesActivity2.allItems;
                String removedKey = favoriteItem2.getKey();
                // Walks backwards so removing an element does not shift indices still to be
                // visited; every entry whose key equals the removed one is dropped, not only the
                // first.
                for (int index = allItems.size() - 1; index >= 0; index--) {
                    if (removedKey.equals(((FavoriteItem) allItems.get(index)).getKey())) {
                        allItems.remove(index);
                    }
                }
                // Once the local list has changed, the display order is saved, the remote copy
                // pushed, counts refreshed and the filter reapplied to rebuild the visible list.
                favoritesActivity2.saveDisplayOrder();
                favoritesActivity2.pushRemoteFavorites();
                favoritesActivity2.updateCounts();
                favoritesActivity2.applyFilter(favoritesActivity2.filterType);
                ToastUtils.showResource(favoritesActivity2, R.string.favorite_removed, 0);
                return;
            case 4:
                ProfileActivity profileActivity = (ProfileActivity) this.owner;
                TextInputEditText textInputEditText = (TextInputEditText) this.extra;
                Dialog nameDialog = (Dialog) this.payload;
                // A null text counts as empty; a name shorter than two characters after trimming
                // sets an error on the field and returns with the dialog still open so the user
                // can correct it.
                String trim = textInputEditText.getText() != null ? textInputEditText.getText().toString().trim() : "";
                if (TextUtils.isEmpty(trim) || trim.length() < 2) {
                    textInputEditText.setError(profileActivity.getString(R.string.auth_error_name));
                    return;
                }
                nameDialog.dismiss();
                if (TextUtils.isEmpty(trim) || trim.length() < 2) {
                    ToastUtils.showResource(profileActivity, R.string.auth_error_name, 0);
                    return;
                }
                profileActivity.apiClient.getClass();
                // Without a network connection the update is abandoned with a failure toast before
                // any loading state is shown.
                if (!ApiClient.checkNetworkConnection(profileActivity)) {
                    ToastUtils.showResource(profileActivity, R.string.profile_update_failed, 1);
                    return;
                }
                profileActivity.setLoadingState(true);
                ApiClient apiClient = profileActivity.apiClient;
                // Every later failure, from a missing access token, a too-short name or a JSON
                // error, is reported through this handler's onError with a fixed code string, and
                // the request's listeners wrap the same handler.
                DeviceFetchHandler deviceFetchHandler = new DeviceFetchHandler(profileActivity, (byte) 27);
                String accessToken = apiClient.getAccessToken();
                if (TextUtils.isEmpty(accessToken)) {
                    deviceFetchHandler.onError("user_not_logged_in");
                    return;
                }
                String trimmedName = trim.trim();
                if (trimmedName.length() < 2) {
                    deviceFetchHandler.onError("profile_validation_error:422");
                    return;
                }
                // The request body is a single JSON object holding the trimmed name, sent to the
                // server base URL joined with api/v1/user/me.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("name", trimmedName);
                } catch (Exception unused) {
                    deviceFetchHandler.onError("profile_payload_error");
                    return;
                }
                String serverBaseUrl = apiClient.getServerBaseUrl();
                String joinStrings = UrlUtils.concat(serverBaseUrl, "api/v1/user/me");
                // The access token and base URL are given to the request and to the MultiCallback
                // error path, while successful responses reach the handler through
                // ResponseListenerAdapter.
                PresenceRequest jsonRequest3 = new PresenceRequest(apiClient, joinStrings, jSONObject, new ResponseListenerAdapter(deviceFetchHandler, (byte) 8), new MultiCallback(apiClient, deviceFetchHandler, accessToken, serverBaseUrl, (byte) 12), accessToken, (byte) 6);
                jsonRequest3.setShouldCache(false);
                jsonRequest3.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                apiClient.enqueueRequest(jsonRequest3);
                return;
            case 5:
                ResultsAdapter channelListAdapter22 = (ResultsAdapter) this.owner;
                SearchItem searchItem = (SearchItem) this.extra;
                SearchResultViewHolder searchViewHolder = (SearchResultViewHolder) this.payload;
                ApiClient apiClient2 = (ApiClient) channelListAdapter22.host;
                // The adapter's activity is a Search screen, used as the context for intents,
                // toasts and the language lookup.
                Context context2 = (Search) channelListAdapter22.activity;
                if (searchItem != null) {
                    String type = searchItem.type;
                    if (type == null) {
                        type = "";
                    }
                    // Proceeds only when the result is not a channel or the adapter has no
                    // selected key; a channel result clicked while a key is selected does nothing.
                    if (!"channels".equals(type) || TextUtils.isEmpty(channelListAdapter22.selectedKey)) {
                        String itemType = searchItem.type;
                        if (itemType == null) {
                            itemType = "";
                        }
                        if (("channels".equals(itemType) || "radio".equals(itemType)) && searchItem.channel != null) {
                            String.valueOf(searchItem.channel.channelId);
                            ResultsAdapter.firstNonEmpty(searchItem.channel.uniqueCode, searchItem.code == null ? "" : searchItem.code);
                            searchItem.channel.getLocalizedName(LocaleHelper.currentLanguage(context2));
                        } else if ("".equals(itemType) && searchItem.vodContent != null) {
                            VodContent vodContent = searchItem.vodContent;
                            ResultsAdapter.firstNonEmpty(vodContent.uniqueCode, searchItem.code != null ? searchItem.code : "");
                            ResultsAdapter.firstNonEmpty(searchItem.vodContent.uniqueCode, searchItem.code == null ? "" : searchItem.code);
                            VodContent vodContent2 = searchItem.vodContent;
                            ResultsAdapter.firstNonEmpty(vodContent2.title, searchItem.title);
                        } else if ("people".equals(itemType) && searchItem.castMember != null) {
                            String.valueOf(searchItem.castMember.getId());
                            CastMember castMember = searchItem.castMember;
                            ResultsAdapter.firstNonEmpty(castMember.getDisplayName(), searchItem.title);
                        }
                        apiClient2.getClass();
                        // Dispatch by type: channels play in place through the adapter, radio
                        // reopens the main activity on its radio tab with the code and category
                        // key (empty strings when null), and people open their details only when
                        // the id is positive.
                        if ("channels".equals(type) && searchItem.channel != null) {
                            channelListAdapter22.playChannel(searchItem.channel, searchViewHolder, false);
                            return;
                        } else if ("radio".equals(type)) {
                            Intent intent = new Intent(context2, NewMainActivity.class);
                            intent.putExtra("extra_open_tab", "radio");
                            intent.putExtra("extra_radio_autoplay_code", searchItem.code != null ? searchItem.code : "");
                            intent.putExtra("extra_radio_selected_key", searchItem.radioCategoryKey != null ? searchItem.radioCategoryKey : "");
                            intent.addFlags(603979776);
                            context2.startActivity(intent);
                            return;
                        } else if ("".equals(type) && searchItem.vodContent != null) {
                            VodContent vodContent3 = searchItem.vodContent;
                            if (TextUtils.isEmpty(vodContent3.uniqueCode)) {
                                return;
                            }
                            if (!ApiClient.checkNetworkConnection(context2) && !apiClient2.hasCachedContent(vodContent3.uniqueCode)) {
                                ToastUtils.showResource(context2, R.string.no_internet_connection, 0);
                                return;
                            }
                            Intent intent2 = new Intent(context2, VideoDetailsActivity.class);
                            intent2.putExtra("unique_code", vodContent3.uniqueCode);
                            intent2.putExtra("media_type", vodContent3.mediaType);
                            context2.startActivity(intent2);
                            return;
                        } else if ("people".equals(type) && searchItem.castMember != null && searchItem.castMember.getId() > 0) {
                            Intent intent3 = new Intent(context2, CastActivityDetails.class);
                            intent3.putExtra("person_id", searchItem.castMember.getId());
                            context2.startActivity(intent3);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 6:
                // The dialog's settings listener carries its own kind, which picks the setting: 1
                // is the theme, any other value the language.
                SettingsPreferenceClickListener preferenceClickHandler = (SettingsPreferenceClickListener) this.owner;
                ChoiceOption choiceOption = (ChoiceOption) this.extra;
                Dialog choiceDialog = (Dialog) this.payload;
                String selected = choiceOption.value;
                byte handlerKind = preferenceClickHandler.kind;
                SettingsFragment settingsFragment = preferenceClickHandler.fragment;
                switch (handlerKind) {
                    default:
                        Context fragmentContext = settingsFragment.requireContext();
                        // applyLanguage reports whether anything changed; only then is the hosting
                        // activity recreated, and only while the fragment is still attached.
                        boolean false_all = LocaleHelper.applyLanguage(fragmentContext, selected);
                        settingsFragment.languagePref.setSummary(!selected.equals("") ? "" : "English");
                        if (false_all && settingsFragment.getActivity() != null) {
                            settingsFragment.getActivity().recreate();
                            break;
                        }
                        break;
                    case 1:
                        Context themeContext = settingsFragment.requireContext();
                        // Any choice other than "light" is treated as "dark".
                        String theme = "dark";
                        if ("light".equals(selected)) {
                            theme = "light";
                        }
                        String savedTheme = ThemeHelper.getSavedTheme(themeContext);
                        // The preference is written only when it differs from the saved theme; a
                        // recreate follows if applyNightMode reports a change or the saved theme
                        // differed, e.g. choosing light while dark is saved sets the flag even if
                        // applyNightMode returns false.
                        if (!theme.equals(savedTheme)) {
                            androidx.preference.PreferenceManager.getDefaultSharedPreferences(themeContext).edit().putString("pref_app_theme", theme).apply();
                        }
                        if (ThemeHelper.applyNightMode("light".equals(theme) ? 1 : 2) || !theme.equals(savedTheme)) {
                            themeChanged = 1;
                        }
                        settingsFragment.themePref.setSummary("light".equals(selected) ? settingsFragment.getString(R.string.theme_mode_light) : settingsFragment.getString(R.string.theme_mode_dark));
                        if (themeChanged != 0 && settingsFragment.getActivity() != null) {
                            settingsFragment.getActivity().recreate();
                            break;
                        }
                        break;
                }
                // The choice dialog closes after either setting branch, including when the
                // activity is being recreated.
                choiceDialog.dismiss();
                return;
            default:
                // Upsell sheet: it is dismissed and the upsell recorded as shown before the
                // subscription screen starts.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.owner;
                PremiumStateManager adConsentChecker = (PremiumStateManager) this.extra;
                Activity activity = (ChannelListActivity) this.payload;
                bottomSheetDialog.dismiss();
                adConsentChecker.markUpsellShown();
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                return;
        }
    }
}
