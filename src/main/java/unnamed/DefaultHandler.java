/*
 * Makes HandlerSupport usable as a HandlerCallbacks without adding any members.
 */
package unnamed;

public class DefaultHandler extends HandlerSupport implements HandlerCallbacks {
}
