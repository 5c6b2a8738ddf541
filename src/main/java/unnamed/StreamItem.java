package unnamed;

import java.util.ArrayList;

/**
 * One live sports entry (a match, event, bout or live stream) of a provider, as the live sports
 * screen and the home sports rows show it. Providers fill the fields they have; each datum has one
 * field, named after its server key where there is one.
 */
public class StreamItem {
    // Identity and provider: provider is the provider key ("aparat", "FB360", "embedhd", "koshti",
    // "streamed", "sepehrtv"); eventId the provider's id of the event; uuid the aparat id; tag the
    // provider site the item came from; sourceType the stream's kind ("m3u8" etc.), sourceMode how it is reached.
    public String provider;
    public String sourceType;
    public String sourceMode;
    public String eventId;
    public String uuid;
    public String path;
    public String serverKey;
    public String tag;
    public String slug;
    public String categoryId;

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
    public String tags;
    public String status;
    public String language;

    // Time: startTime in ms (0 when unknown); timeText as shown.
    public long startTime;
    public String timeText;
    public boolean isLive;
    public boolean playable;
    public boolean popular;
    public boolean position;

    // Images: imageUrl is the item's picture; home and away are the two sides of a match.
    public String imageUrl;
    public String channelId;
    public String homeLogoUrl;
    public String awayLogoUrl;

    // Playback: streamUrl is the stream to play, link the provider's page of the event.
    public String streamUrl;
    public String link;
    public String streamEndpoint;
    public String serverUrl;
    public String referer;
    public String origin;
    public String userAgent;
    public int proxy;
    public ArrayList servers;
    public String sourcesJson;
    public String metadataJson;

    // Provider settings copied onto the item: baseUrl the provider's base; streams are moved onto
    // secondaryBaseUrl when rewriteStreamUrl is set; vip gates the item.
    public String baseUrl;
    public String secondaryBaseUrl;
    public boolean rewriteStreamUrl;
    public boolean vip;

    // Wrestling (koshti) bouts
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
}
