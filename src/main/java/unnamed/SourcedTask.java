/*
 * A BaseTask whose produce step returns whatever the source holder's createInstance returns; the
 * listener goes to BaseTask.
 */
package unnamed;

public final class SourcedTask extends BaseTask {

    public final SourceHolder source;

    public SourcedTask(
            SourceHolder source,
            TaskCallback listener) {
        super(listener);
        this.source = source;
    }

    @Override
    public final Object produce() {
        return source.createInstance();
    }

}
