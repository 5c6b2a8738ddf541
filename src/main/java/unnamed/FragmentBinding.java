package unnamed;

/**
 * A one-shot lifecycle callback that waits for a fragment's view: primary is the fragment, secondary
 * the FrameLayout that receives the view once it is created (AppHelper.dispatchFragmentViewCreated).
 */
public final class FragmentBinding {
    public final Object primary;
    public final Object secondary;

    public FragmentBinding(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
