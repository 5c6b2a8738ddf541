package unnamed;

import android.view.View;

/** The like (kind 0) or dislike (kind 1) button of a details page. */
public final class VoteClickListener implements View.OnClickListener {
    public final ReactionController controller;
    public final byte kind;

    public VoteClickListener(ReactionController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        controller.vote(kind == 0 ? "like" : "dislike");
    }
}
