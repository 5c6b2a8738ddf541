package unnamed;

/** Takes the raw body of a season's episode page (DevicePairingHandler parses it for the details screen). */
public interface StringResponseListener {
    void parseSeasonEpisodes(String responseBody);
}
