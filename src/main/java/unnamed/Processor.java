/*
 * An abstract step that handles an object together with a Payload; subclasses define the
 * processing.
 */
package unnamed;

public abstract class Processor {
    public abstract void process(Object obj, Payload payload);
}
