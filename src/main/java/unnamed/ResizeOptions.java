package unnamed;

/**
 * Size and priority settings of one image request: the target size to decode to (0 keeps that
 * side free), whether only larger images are scaled down, and the priority once set.
 */
public final class ResizeOptions {
    public int targetWidth;
    public int targetHeight;
    public boolean onlyScaleDown;
    public int priority;

    /**
     * Either size may be 0 to keep the aspect ratio from the other one, but not both.
     */
    public final ResizeOptions resize(int targetWidth, int targetHeight) {
        if (targetWidth < 0) {
            throw new IllegalArgumentException("Width must be positive number or 0.");
        }
        if (targetHeight < 0) {
            throw new IllegalArgumentException("Height must be positive number or 0.");
        }
        if (targetHeight == 0 && targetWidth == 0) {
            throw new IllegalArgumentException("At least one dimension has to be positive number.");
        }
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    public final boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
