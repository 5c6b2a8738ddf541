/*
 * Reports whether a message class is handled and supplies a MessageInfo2 for it.
 */
package unnamed;

public interface ResultFactory {
    boolean isSupported(Class<?> messageType);
    MessageInfo2 getFactory(Class<?> messageType);
}
