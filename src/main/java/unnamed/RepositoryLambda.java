package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 20: refreshes the access state through the repository and answers the callback. */
public final class RepositoryLambda implements Function1<BooleanCallback, Unit> {
    public final AccessRepository repository;
    public final byte kind;

    public RepositoryLambda(AccessRepository repository, byte kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Unit invoke(BooleanCallback callback) {
        repository.refresh(callback);
        return Unit.INSTANCE;
    }
}
