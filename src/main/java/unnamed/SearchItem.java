package unnamed;

/**
 * One item of a universal search section: a channel or radio station, a VOD title or a person.
 * type is the section type ("channels", "radio", "vod", "people"); kind the label shown for it.
 */
public final class SearchItem {
    public String type;
    public String kind;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String code;
    public String contentType;
    public String radioCategoryKey;
    public boolean animation;
    /** A VOD item whose content type is a series. */
    public boolean series;
    public boolean persianSubtitle;
    public boolean persianDub;
    public Channel channel;
    public VodContent vodContent;
    public CastMember castMember;
}
