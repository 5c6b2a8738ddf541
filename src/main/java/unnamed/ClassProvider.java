/*
 * Extends BaseProvider with one method returning the Class this provider supplies.
 */
package unnamed;

public interface ClassProvider extends BaseProvider {
    Class getProvidedClass();
}
