/*
 * Sending contract: a send taking a continuation argument, plus trySend_JP2dKIU.
 */
package unnamed;

public interface MessageSender {

    Object send(Object element, Object kContinuation);

    Object trySend_JP2dKIU(Object obj);
}
