package app.zaldero.player_lib;

import java.io.Serializable;

/** One movie of the old TV app's "old movies" row (fetch_movies), played by address with a referer. */
public class Video implements Serializable {
    public String id;
    public String title;
    public String poster;
    public String url;
    public String referer;
}
