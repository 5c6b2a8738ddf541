package unnamed;

/**
 * Fragment adapter that only forwards the fragment manager and behavior to its base.
 */
public final class ViewPagerAdapter extends FragmentAdapterBase {

    public ViewPagerAdapter(FragmentManagerBase fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }
}
