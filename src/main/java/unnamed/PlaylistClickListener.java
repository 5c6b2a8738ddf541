/*
 * Handles taps on rows of the VIP Plus channel list, with one listener type serving two actions
 * chosen by kind. Kind 0 either moves the activity down the series browse levels or builds a
 * PlayerActivity intent for a live channel or a movie or episode. Any other kind flips the
 * favourite flag of a media row on the activity's executor. Both paths return early if the holder
 * is unbound or the activity fails the access check.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class PlaylistClickListener implements View.OnClickListener {
	/**
	 * 0 means open or play the item; every other value means toggle its favourite.
	 */
	public final byte kind;
	public final VipPlusChannelAdapter adapter;
	public final VipChannelViewHolder binder;
	public final Channel item;

	public PlaylistClickListener(VipPlusChannelAdapter adapter, VipChannelViewHolder binder, Channel item, byte kind) {
		this.kind=kind;
		this.adapter=adapter;
		this.binder=binder;
		this.item=item;
	}
	@Override
	public final void onClick(View v) {
		switch(this.kind) {
			case 0:
				VipPlusChannelAdapter this_=this.adapter;
				RecyclerView.ViewHolder holder=this.binder;
				Channel channel=this.item;
				// -1 is RecyclerView's no-position value, seen when the row was removed or rebound
				// before the click ran.
				if(holder.getBindingAdapterPosition()==-1) return;
				VipPlusActivity activity=this_.activity;
				if(!activity.active||!AccessChecker2.hasAccess(activity,activity.accessKey)) {
					activity.showStatusError(R.string.vip_plus_status_no_access);
					return;
				}
				// A show row selects the series, using originalName as its id and categoryKey as
				// the season, then reloads at level 2 with a reset season number.
				if("series_show".equals(channel.listType)) {
					activity.selectedSeriesId=channel.originalName;
					activity.selectedSeriesName=channel.getTitle();
					activity.selectedSeasonId=channel.categoryKey;
					activity.selectedSeasonName=channel.categoryName;
					activity.selectedSeasonNumber=-1;
					activity.seriesLevel=2;
					activity.clearSearch();
					activity.reloadChannels(true);
					View v1=activity.channelsRecycler;
					// The refocus task is posted 80 ms later rather than run now, and only if the
					// list view exists.
					if(v1!=null) v1.postDelayed(new VipPlusRefocusTask(activity,(byte)0),80L);
					return;
				}
				// A season row only fills series name and season when they are still empty, so
				// values chosen at level 2 are kept; level 3 then lists that season.
				if("series_season".equals(channel.listType)) {
					activity.selectedSeriesId=channel.originalName;
					if(TextUtils.isEmpty(activity.selectedSeriesName)) {
						activity.selectedSeriesName=channel.originalName;
					}
					if(TextUtils.isEmpty(activity.selectedSeasonId)) {
						activity.selectedSeasonId=channel.categoryKey;
						activity.selectedSeasonName=channel.categoryName;
					}
					activity.selectedSeasonNumber=channel.seasonNumber;
					activity.seriesLevel=3;
					activity.clearSearch();
					activity.reloadChannels(true);
					View v1=activity.channelsRecycler;
					if(v1!=null) v1.postDelayed(new VipPlusRefocusTask(activity,(byte)0),80L);
					return;
				}
				// Channel fields are reused here: id is the playback URL, categoryKey the EPG id
				// and providerId the logo URL. An empty URL makes the tap do nothing.
				String playbackUrl=channel.id;
				String epgChannelId=channel.categoryKey;
				String logoUrl=channel.providerId;
				if(TextUtils.isEmpty(playbackUrl)) return;
				// Anything neither a movie nor a series is played as live IPTV. Its title is
				// wrapped in a new Channel whose code comes from stableId of the URL.
				if(!"movie".equals(channel.kind)&&!channel.isSeries()) {
					Channel liveChannel=new Channel(0);
					String liveChannelName=channel.getTitle();
					liveChannel.name=liveChannelName;
					liveChannel.displayName=liveChannelName;
					liveChannel.uniqueCode=liveChannelName;
					liveChannel.url=playbackUrl;
					liveChannel.posterUrl=logoUrl;
					liveChannel.providerName=liveChannel.sourceType="IPTV";
					liveChannel.category=liveChannel.groupId="VIP_PLUS";
					liveChannel.code="vip_plus_iptv_live_"+VipPlusActivity.stableId(playbackUrl);
					liveChannel.active=1;
					liveChannel.enabled=true;
					liveChannel.sortOrder=0;
					liveChannel.guideId=epgChannelId;
					liveChannel.position=channel.sortOrder;
					Intent playerIntent=new Intent(activity,PlayerActivity.class);
					playerIntent.putExtra("selectedChannel",liveChannel);
					AccessChecker2.attachAccess(playerIntent,activity.accessKey);
					activity.startActivity(playerIntent);
					return;
				}
				// The title falls back from getTitle to displayTitle. For series, the episode
				// label is appended with a bullet unless it is already contained, compared in
				// lower case with Locale.US. For example, "Show s01e02" with label "S01E02" stays
				// unchanged.
				String title=channel.getTitle();
				if(TextUtils.isEmpty(title)) title=channel.displayTitle();
				String episodeTitle=channel.seasonEpisodeLabel();
				if(channel.isSeries()&&!TextUtils.isEmpty(episodeTitle)) {
					Locale l=Locale.US;
					if(!title.toLowerCase(l).contains(episodeTitle.toLowerCase(l))) {
						title=BulletFormatter.joinWith(title," • ",episodeTitle);
					}
				}
				if(TextUtils.isEmpty(title)) title=activity.getString(R.string.plan_unknown_title);
				String stableMediaType=channel.isSeries()?"series":"movie";
				long videoId=VipPlusActivity.stableId(playbackUrl);
				// For series the content id comes from the category key and originalName, not the
				// URL, while the episode id is the URL-based id. Movies use the URL id for both
				// and get -1 as episode id.
				long contentId=channel.isSeries()?VipPlusActivity.stableId(StringUtils.builder(epgChannelId,":","").append(channel.originalName).toString()):videoId;
				long episodeId=channel.isSeries()?videoId:-1L;
				// The unique code is the media type plus the hex content id, e.g.
				// "vip_plus_movie_" followed by Long.toHexString(videoId) for a movie.
				String stableUnique=StringUtils.builderOf("vip_plus_",stableMediaType,"_").append(Long.toHexString(contentId)).toString();
				String episodeCode=channel.isSeries()?"vip_plus_episode_"+Long.toHexString(videoId):"";
				Intent vodIntent=new Intent(activity,PlayerActivity.class);
				vodIntent.putExtra("isVideo",true);
				AccessChecker2.attachAccess(vodIntent,activity.accessKey);
				vodIntent.putExtra("isVipPlusIptv",true);
				vodIntent.putExtra("video_title",title);
				vodIntent.putExtra("video_url",playbackUrl);
				vodIntent.putExtra("video_BackDrop_Poster_Path",logoUrl);
				vodIntent.putExtra("video_id",videoId);
				vodIntent.putExtra("video_content_id",contentId);
				vodIntent.putExtra("video_source_id",videoId);
				vodIntent.putExtra("video_media_type",stableMediaType);
				vodIntent.putExtra("isSeries",channel.isSeries());
				// The series flag is written under two key spellings and the unique code under
				// three keys. Each key gets the same value.
				vodIntent.putExtra("isSereis",channel.isSeries());
				vodIntent.putExtra("video_content_unique_code",stableUnique);
				vodIntent.putExtra("vod_unique_code",stableUnique);
				vodIntent.putExtra("unique_code",stableUnique);
				vodIntent.putExtra("video_source_type",VipPlusActivity.detectStreamType(playbackUrl));
				vodIntent.putExtra("video_source_group","VIP_PLUS");
				vodIntent.putExtra("subtitles_json","[]");
				if(channel.isSeries()) {
					vodIntent.putExtra("video_episode_id",episodeId);
					vodIntent.putExtra("video_episode_code",episodeCode);
				}
				// JSONObject.put can throw for these string values only in unusual cases. The
				// catch lets the launch go on with whatever fields were already set.
				JSONObject payload=new JSONObject();
				try {
					payload.put("url",playbackUrl);
					payload.put("source_title",title);
					payload.put("source_type",VipPlusActivity.detectStreamType(playbackUrl));
					payload.put("source_group","VIP_PLUS");
				} catch (Exception ignored) {}
				vodIntent.putExtra("video_source_payload",payload.toString());
				activity.startActivity(vodIntent);
				return;
			// Favourites apply only to rows whose listType is "media". The new state is the
			// negation of the current flag, and the update runs off the click thread via the
			// executor.
			default:
				VipPlusChannelAdapter this_0=this.adapter;
				RecyclerView.ViewHolder holder_0=this.binder;
				Channel channel_0=this.item;
				if(holder_0.getBindingAdapterPosition()==-1) return;
				if(!"media".equals(channel_0.listType)) return;
				VipPlusActivity activity_0=this_0.activity;
				boolean newFavoriteState=!channel_0.favorite;
				if(!activity_0.active||!AccessChecker2.hasAccess(activity_0,activity_0.accessKey)) return;
				activity_0.executor.execute(new PagerSetupRunnable(activity_0,channel_0,newFavoriteState,(byte)6));
				return;
		}
	}
}
