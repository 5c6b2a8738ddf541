/*
 * Holds parsing state: the segments collected so far, a cursor position and a mode byte that
 * starts at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class SelectorParser {
	public static final Context2 COLON_SEPARATOR = Context2.of(':');
	public static final Context2 WILDCARD = Context2.of('*');

	public final ArrayList segments = new ArrayList<>();
	public int position;
	public byte mode = 0;
}
