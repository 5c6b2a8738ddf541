/*
 * An ActionHandler that adds no members of its own.
 */
package unnamed;

public final class ActionSink implements ActionHandler {}
