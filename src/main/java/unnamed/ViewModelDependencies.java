/*
 * Bundles a ManagedStore with six Dependency values as a StoreDependencies; the store answers
 * getStore, its dispatcher field answers getDispatcher, and the six dependencies are exposed only
 * as public fields for whoever builds on this object.
 */
package unnamed;

public final class ViewModelDependencies extends StoreDependencies {
    public final ManagedStore owner;
    public final Dependency dependencyA;
    public final Dependency dependencyB;
    public final Dependency dependencyC;
    public final Dependency dependencyD;
    public final Dependency dependencyE;
    public final Dependency dependencyF;

    public ViewModelDependencies(ManagedStore store, Dependency dependencyA, Dependency dependencyB, Dependency dependencyC, Dependency dependencyD, Dependency dependencyE, Dependency dependencyF) {
        this.owner = store;
        this.dependencyA = dependencyA;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
    }

    @Override
    public final Store getStore() {
        return this.owner;
    }

    @Override
    public final Dispatcher getDispatcher() {
        // Read from the store on each call rather than captured at construction.
        return this.owner.dispatcher;
    }
}
