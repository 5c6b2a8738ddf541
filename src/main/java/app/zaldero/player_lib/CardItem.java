package app.zaldero.player_lib;

/** A card of the old TV app's first screen: its position, title and icon. */
public class CardItem {
    public int id;
    public String title;
    public int iconResId;
}
