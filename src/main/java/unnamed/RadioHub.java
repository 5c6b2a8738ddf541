package unnamed;

import java.util.ArrayList;

/** The radio hub: the selected category key, the categories, featured and all stations. */
public final class RadioHub {
    public String selectedKey;
    public ArrayList categories;
    public ArrayList featured;
    public ArrayList stations;
}
