/*
 * An insets builder that translates the type mask and converts the insets before forwarding each
 * setInsets call to the platform builder.
 */
package unnamed;

public class InsetsAdapter extends InsetsBuilderBase {
    public InsetsAdapter() {
    }

    public InsetsAdapter(WindowInsets2 windowInsets) {
        super(windowInsets);
    }

    @Override // unnamed.InsetsBuilderBase
    public void setInsets(int i, Insets insets) {
        this.platformBuilder.setInsets(InsetsTypeMapper.toPlatformType(i), insets.toPlatformInsets());
    }
}
