/*
 * Shows a details page's comments in a RecyclerView. setComments copies the given list into items
 * and redraws every row. onBindViewHolder reads each item as a JSON object to fill its
 * CommentHolder's author, date and body views. Items may be field maps, JSON objects or any other
 * value.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;

/** The comments of a details page: author, date and text of each. */
public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {
    public final VideoDetailsActivity activity;
    public final ArrayList items = new ArrayList();

    public CommentAdapter(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    /** Shows a copy of the given comments. */
    public final void setComments(List comments) {
        // Clearing first makes each call replace the whole list; a null list leaves it empty.
        items.clear();
        if (comments != null) {
            items.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Map) {
            // Comments parsed by gson arrive as field maps.
            item = new JSONObject((Map) item);
        }
        if (item instanceof JSONObject) {
            JSONObject comment = (JSONObject) item;
            JSONObject user = comment.optJSONObject("user");
            // The author is the name of a nested user object when there is one, else a flat
            // user_name field; a missing value shows as empty text.
            String author = user != null ? user.optString("name", "") : comment.optString("user_name", "");
            holder.author.setText(author);
            holder.date.setText(comment.optString("created_at", ""));
            // The body falls back to a text field, then to empty text; for example {"text":"hi"}
            // shows hi.
            holder.body.setText(comment.optString("body", comment.optString("text", "")));
        } else {
            // Any other item shows its string form, and the blank author and date clear text left
            // over from a reused holder.
            holder.author.setText("");
            holder.date.setText("");
            holder.body.setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class CommentHolder extends RecyclerView.ViewHolder {
        public final TextView author;
        public final TextView date;
        public final TextView body;

        public CommentHolder(View view) {
            super(view);
            author = view.findViewById(R.id.txtCommentAuthor);
            date = view.findViewById(R.id.txtCommentDate);
            body = view.findViewById(R.id.txtCommentBody);
        }
    }
}
