/*
 * Moves focus to an adapter position in a row list and retries on later animation frames until the
 * row's view holder exists. Inside the row it looks for a visible nested list, focuses the child
 * that the fragment picks from (x, y), and otherwise focuses the row itself or steps to the next
 * row by `dir`. Every attempt carries the generation and overlay token it started with and stops
 * once either changes. cancelPendingFocus bumps the generation, removes the posted retry and holds
 * the list that was scrolling at its current position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FocusRequester {
    public final CinemaRecyclerView handler;
    public final CounterLongSupplier state;
    public final Filter callback;
    /**
     * Raised only by cancelPendingFocus. An attempt whose requestGen differs from it stops and
     * leaves shared state alone.
     */
    public long generation;
    /**
     * Set to -1 when nothing is pending.
     */
    public int pendingPosition = -1;
    public int lastDirection;
    public int lastX;
    public int lastY;
    /**
     * The list most recently scrolled to bring an item into view; cancelPendingFocus pins this
     * list's scroll.
     */
    public RecyclerView focusedRecycler;
    /**
     * The retry posted last, kept so cancelPendingFocus can remove it.
     */
    public FocusAttempt pendingRunnable;

    public FocusRequester(CinemaRecyclerView handler, CounterLongSupplier state, Filter callback) {
        this.handler = handler;
        this.state = state;
        this.callback = callback;
    }

    public void cancelPendingFocus() {
        // Raised first, so a retry that has already started sees a stale generation and returns.
        generation++;

        pendingPosition = -1;

        FocusAttempt runnable = pendingRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        pendingRunnable = null;

        RecyclerView recycler = focusedRecycler;
        if (recycler != null && recycler.getChildCount() > 0) {

            RecyclerView.LayoutManager layout = recycler.getLayoutManager();

            if (layout instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layout;
                int firstVisible = lm.findFirstVisibleItemPosition();
                View view = lm.findViewByPosition(firstVisible);

                if (firstVisible != -1 && view != null) {

                    boolean isVertical =
                            lm.getOrientation() == LinearLayoutManager.VERTICAL;

                    boolean isRtl =
                            !isVertical
                                    && recycler.getLayoutDirection()
                                    == View.LAYOUT_DIRECTION_RTL;

                    // A reversed layout in a right-to-left horizontal list cancels out, so the XOR
                    // aligns to the end only when exactly one of the two holds.
                    boolean shouldAlignEnd =
                            lm.getReverseLayout() ^ isRtl;

                    int alignment, marginStart;

                    if (isVertical) {

                        if (shouldAlignEnd) {
                            alignment = recycler.getHeight() - recycler.getPaddingBottom();
                            marginStart = lm.getDecoratedBottom(view);
                        } else {
                            alignment = lm.getDecoratedTop(view);
                            marginStart = recycler.getPaddingTop();
                        }

                    } else {

                        if (shouldAlignEnd) {
                            alignment = recycler.getWidth() - recycler.getPaddingRight();
                            marginStart = lm.getDecoratedRight(view);
                        } else {
                            alignment = lm.getDecoratedLeft(view);
                            marginStart = recycler.getPaddingLeft();
                        }
                    }

                    // Keeps the first visible item where it is now. For example, a vertical list
                    // with decorated top 40 and top padding 16 gives offset 24. For end alignment
                    // the offset is taken from the end edge instead.
                    int scrollOffset = alignment - marginStart;
                    lm.scrollToPositionWithOffset(firstVisible, scrollOffset);
                }
            }
        }
        focusedRecycler = null;
    }

    public void tryRequestFocus(int pos, int x, int y, int dir, long requestGen, long overlayToken,int depth, int horizontalHops)
    {
        CinemaFragment fragment = (CinemaFragment) callback.target;

        // Stops when the attempt is stale, the overlay token changed or the list is inactive; the
        // reset only applies when the generation still matches.
        if (requestGen != generation || overlayToken != state.getAsLong() || !handler.active) {
            resetIfGenerationMatches(requestGen);
            return;
        }
        RecyclerView.Adapter adapter = handler.getAdapter();

        // Caps the search at 24 retries for one position and 32 steps across rows, so an item that
        // never binds or focuses cannot retry forever.
        if (adapter == null || pos < 0 || pos >= adapter.getItemCount() || depth >= 24 || horizontalHops >= 32) {
            resetIfGenerationMatches(requestGen);
            return;
        }
        RecyclerView.ViewHolder holder = handler.findViewHolderForAdapterPosition(pos);

        if (holder == null) {

            // Scrolls only on the first try for a position. Later retries just wait a frame for
            // the scrolled item to be bound.
            if (depth == 0) {
                focusedRecycler = handler;
                handler.scrollToPosition(pos);

            }

            FocusAttempt runnable = new FocusAttempt(this, pos, x, y, dir, requestGen,
                    overlayToken, depth + 1, horizontalHops);
            pendingRunnable =runnable;
            handler.postOnAnimation(runnable);
            return;
        }

        if (focusedRecycler == handler) {
            focusedRecycler = null;
        }

        boolean focusOk = false;

        // Position 0 focuses the fragment's first browse button in place of the row, and retries
        // until that works or the depth limit is reached.
        if (pos == 0) {
            View shelfView =fragment.findFirstBrowseButton();
            if (shelfView != null) {
                focusOk = shelfView.requestFocus();
                if (focusOk) {
                    fragment.scrollIntoView(shelfView);
                }
            }

            if (focusOk) {
                resetIfGenerationMatches(requestGen);

            } else {
                FocusAttempt runnable = new FocusAttempt(this, pos, x, y, dir, requestGen, overlayToken,
                        depth + 1, horizontalHops);

                pendingRunnable = runnable;

                handler.postOnAnimation(runnable);
            }

            return;
        }
        View itemView = holder.itemView;
        ArrayList<RecyclerView> children = new ArrayList<>();
        fragment.collectFocusLists(itemView, children);

        // Hidden or empty lists and out-of-range indexes are skipped. The first list whose child
        // takes focus ends the search.
        for (RecyclerView child : children) {

            RecyclerView.Adapter childAdapter = child.getAdapter();

            if (!child.isShown() || childAdapter == null || childAdapter.getItemCount() == 0) continue;

            int adjustedPos = CinemaFragment.resolveFocusIndex(child, x, y);

            if (adjustedPos < 0 || adjustedPos >= childAdapter.getItemCount()) continue;

            RecyclerView.ViewHolder childHolder = child.findViewHolderForAdapterPosition(adjustedPos);

            // A child that is not bound yet is scrolled to, and the whole attempt is retried next
            // frame from the same row.
            if (childHolder == null) {
                focusedRecycler = child;
                child.scrollToPosition(adjustedPos);

                FocusAttempt runnable = new FocusAttempt(this, pos, x, y, dir, requestGen, overlayToken, depth + 1, horizontalHops);
                pendingRunnable = runnable;
                handler.postOnAnimation(runnable);
                return;
            }

            if (focusedRecycler == child) {
                focusedRecycler = null;
            }

            fragment.setupItemFocus(childHolder.itemView, child);

            if (childHolder.itemView.requestFocus()) {
                fragment.scrollIntoView(childHolder.itemView);
                resetIfGenerationMatches(requestGen);
                return;
            }
        }

        if (holder.itemView.isShown() && holder.itemView.requestFocus()) {
            fragment.scrollIntoView(holder.itemView);
            resetIfGenerationMatches(requestGen);

        } else {
            // Steps by `dir`, with depth reset to 0 and one more step counted. For example, dir 1
            // from row 3 tries row 4 with horizontalHops 1.
            int nextPos = pos + dir;
            tryRequestFocus(nextPos, x, y, dir, requestGen, overlayToken, 0, horizontalHops + 1);
        }
    }

    /**
     * Clears state only for the current generation, so a stale attempt cannot wipe the state of a
     * newer one.
     */
    public void resetIfGenerationMatches(long currentGen) {
        if (currentGen == generation) {
            pendingPosition = -1;
            pendingRunnable = null;
            focusedRecycler = null;
        }
    }
}
