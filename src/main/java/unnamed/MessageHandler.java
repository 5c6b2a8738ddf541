/*
 * Single-method callback that receives a Message2.
 */
package unnamed;

public interface MessageHandler
{
    void onMessage(final Message2 message);
}
