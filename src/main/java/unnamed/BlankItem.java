/*
 * Marks a blank entry that reports view type 4 and prints as ":blank".
 */
package unnamed;

public final class BlankItem extends AbstractKeyFilter {
    @Override
    public final int getViewType() {
        return 4;
    }

    @Override
    public final String toString() {
        return ":blank";
    }
}
