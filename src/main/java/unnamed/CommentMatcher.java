package unnamed;

import java.util.function.Predicate;

/**
 * Kind 2: matches the items of a comment list that are the given comment (same non-empty id), so
 * a comment just posted is not listed twice.
 */
public final class CommentMatcher implements Predicate<Object> {
    public final CommentModel comment;
    public final byte kind;

    public CommentMatcher(CommentModel comment, byte kind) {
        this.comment = comment;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        String id = comment.getId();
        return !id.isEmpty() && id.equals(CommentModel.idOf(item));
    }
}
