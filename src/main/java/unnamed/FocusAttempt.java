package unnamed;

/**
 * One retry of FocusRequester.tryRequestFocus, posted for the next animation frame while the
 * target row or item is still being laid out. It carries the request's arguments unchanged apart
 * from the depth the requester gives it.
 */
public final class FocusAttempt implements Runnable {
    public final FocusRequester requester;
    public final int position;
    public final int x;
    public final int y;
    public final int direction;
    public final long generation;
    public final long overlayToken;
    public final int depth;
    public final int horizontalHops;

    public FocusAttempt(FocusRequester requester, int position, int x, int y, int direction, long generation,
                        long overlayToken, int depth, int horizontalHops) {
        this.requester = requester;
        this.position = position;
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.generation = generation;
        this.overlayToken = overlayToken;
        this.depth = depth;
        this.horizontalHops = horizontalHops;
    }

    @Override
    public final void run() {
        requester.tryRequestFocus(position, x, y, direction, generation, overlayToken, depth, horizontalHops);
    }
}
