package app.zaldero.player_lib;

import java.io.Serializable;

/**
 * One live channel of the old TV app, as the channel list of its server gives it (fields named as
 * in that list). The stream address may be encoded; PlaybackOverlayFragment handles that.
 */
public class Channel implements Serializable {
    public String id;
    public String code;
    public String name;
    public String logo;
    public String groupId;
    public String url;
    public String alternativeUrl;
    public String referer;
    public String userAgent;
    public String origin;
    public String key;
    public String authToken;
    public String channelKey;
    /** "1" when the address is a web page that plays the channel (opened in WebViewActivity). */
    public String embed;

    public boolean isEmbed() {
        return "1".equals(embed);
    }
}
