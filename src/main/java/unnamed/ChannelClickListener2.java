package unnamed;

/** The radio screen behind its category list (ChoiceListAdapter2 kind 1): a tapped category reaches it. */
public final class ChannelClickListener2 {
    public final RadioFragment fragment;

    public ChannelClickListener2(RadioFragment fragment) {
        this.fragment = fragment;
    }
}
