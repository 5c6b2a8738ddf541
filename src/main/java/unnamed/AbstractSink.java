/*
 * Abstract base that implements Sink and adds no members, leaving all behavior to subclasses.
 */
package unnamed;


public abstract class AbstractSink implements Sink {

}
