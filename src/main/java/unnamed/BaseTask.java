/*
 * Declares BaseTask as an abstract BaseTask2 subclass with no members.
 */
package unnamed;

public abstract class BaseTask extends BaseTask2 {
}
