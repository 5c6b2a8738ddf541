/*
 * Abstract type that only extends BaseTask2 and declares nothing of its own.
 */
package unnamed;

public abstract class AbstractTask extends BaseTask2 {}
