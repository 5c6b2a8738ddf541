/*
 * Component factory whose index picks what create builds from the container. Index 0 assembles a
 * BackgroundReporter from the container's Context, the AppInstance key, a qualified provider for
 * EmptyCoroutineMarker, a provider for VersionPublisher, and the Executor registered under
 * executorKey. Any other index hands executorKey and the container to
 * FirebaseMessagingRegistrar.a.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ComponentProvider implements ComponentCreator {
    public final QualifiedKey executorKey;
    public final byte index;

    public ComponentProvider(QualifiedKey executorKey, byte index) {
        this.index = index;
        this.executorKey = executorKey;
    }

    @Override
    public final Object create(ComponentContainer container) {
        byte index = this.index;
        QualifiedKey executorKey = this.executorKey;
        switch (index) {
            case 0:
                return new BackgroundReporter((Context) container.get(Context.class), ((AppInstance) container.get(AppInstance.class)).getKey(), container.qualifiedProvider(QualifiedKey.of(EmptyCoroutineMarker.class)), container.provider(VersionPublisher.class), (Executor) container.qualified(executorKey));
            default:
                return FirebaseMessagingRegistrar.a(executorKey, container);
        }
    }
}
