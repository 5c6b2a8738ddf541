/*
 * Describes an asynchronous operation exposing its id, request, state, error and active flag, plus
 * listener registration and a string-keyed support check.
 */
package unnamed;

import java.util.UUID;

public interface Operation
{
    void addListener(final OperationListener p0);

    ErrorInfo2 getError();

    UUID getId();

    OperationRequest getRequest();

    int getState();

    boolean isActive();

    boolean isSupported(final String p0);

    void removeListener(final OperationListener p0);
}
