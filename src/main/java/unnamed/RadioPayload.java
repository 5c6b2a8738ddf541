package unnamed;

import java.util.ArrayList;

/**
 * One radio page answer as RadioFragment applies it (TaggedRunnable tag 5): the country/category
 * menu, the featured stations, all stations, and the menu key the server selected (may be null).
 */
public final class RadioPayload {
    public ArrayList<ContentInfo> menu;
    public ArrayList featured;
    public ArrayList channels;
    public String selectedKey;
}
