package unnamed;

public final class LabeledSource extends ApiException {
    public LabeledSource(BaseFragment owner, String name) {
        super(owner, name);
    }
}
