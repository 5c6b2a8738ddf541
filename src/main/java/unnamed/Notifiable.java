/*
 * Interface that extends BaseCallback and declares nothing further of its own.
 */
package unnamed;

public interface Notifiable extends BaseCallback {

}
