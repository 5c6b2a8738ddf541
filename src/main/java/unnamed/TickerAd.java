package unnamed;

/**
 * One text ad of the player's ticker bar. Read with Gson from the "text_ads_list" preference, or built from
 * the message text of a "ticker_ads_json" entry.
 */
public class TickerAd {
    public String text;
}
