/*
 * A serializable JSON response model for the success, data, content and episode keys. Only the
 * list of stream servers is exposed, through getData.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {

    @JsonKey("success")
    private boolean success;

    @JsonKey("data")
    private ArrayList<StreamServer> data = new ArrayList<>();

    @JsonKey("content")
    private ContentInfo content;

    @JsonKey("episode")
    private EpisodeInfo episode;

    public final ArrayList getData() {
        return this.data;
    }

}
