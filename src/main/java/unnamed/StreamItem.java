package unnamed;

import java.util.ArrayList;

/**
 * One live sports entry (a match, event, bout or live stream) of a provider, as the live sports
 * screen and the home sports rows show it. Providers fill the fields they have.
 */
public class StreamItem {
    // Identity and provider
    public String provider;
    public String providerKey;
    public String source;
    public String sourceType;
    public String type;
    public String id;
    public String itemId;
    public String eventId;
    public String uuid;
    public String key;
    public String path;
    public String serverKey;
    public String tag;
    public String sourceTag;

    // Texts
    public String title;
    public String name;
    public String subtitle;
    public String description;
    public String summary;
    public String label;
    public String displayName;
    public String localizedName;
    public String category;
    public String streamGroup;
    public String groupName;
    public String tags;
    public String sportName;
    public String eventName;
    public String status;

    // Times
    /** Start in milliseconds since the epoch; 0 when unknown. */
    public long startTime;
    public String timeText;
    public String startTimeText;
    public String timeLabel;
    public String dateText;
    public boolean isLive;
    public boolean popular;
    public boolean position;

    // Images
    public String imageUrl;
    public String posterUrl;
    public String thumbnail;
    public String thumbnailUrl;
    public String channelId;
    public String leftLogoUrl;
    public String rightLogoUrl;
    public String homeLogoUrl;
    public String awayLogoUrl;
    public String homeBadgeUrl;
    public String awayBadgeUrl;
    public String homeLogo;
    public String awayLogo;

    // Playback
    public String streamUrl;
    public String playbackUrl;
    public String link;
    public String url;
    public String streamType;
    public String streamEndpoint;
    public String sourceMode;
    public String referer;
    public String origin;
    public String userAgent;
    public int proxy;
    public ArrayList servers;
    public String sourcesJson;
    public String metadataJson;
    public String metaJson;

    // Provider settings copied from its ProviderConfig
    public String baseUrl;
    public String providerBaseUrl;
    public String secondaryBaseUrl;
    public String rewriteBaseUrl;
    public boolean rewriteStreamUrl;
    public boolean rewriteUrls;
    public boolean vip;

    // Wrestling bouts (koshti)
    public String competitionId;
    public String competitionName;
    public String matId;
    public String matName;
    public String boutId;
    public String athlete1Name;
    public String athlete2Name;
    public String athlete1CountryCode;
    public String athlete2CountryCode;
    public String athlete1FlagUrl;
    public String athlete2FlagUrl;
    public String weightClass;
    public String gender;
    public String style;
    public String round;
    public String leftName;
    public String leftCountry;
    public String rightName;
    public String rightCountry;
    public String stageName;
    public String styleName;
    public String roundName;
    public String venueName;
}
