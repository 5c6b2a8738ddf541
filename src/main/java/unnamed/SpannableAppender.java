/*
 * Joins CharSequences into a holder's builder with a separator between items, using the holder's
 * first flag to skip the separator before the first item.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class SpannableAppender implements BiConsumer {
	public SpannableAppender() {
	}

	@Override
	public void accept(Object target, Object value) {
		SpannableBuilderHolder holder = (SpannableBuilderHolder) target;
		CharSequence text = (CharSequence) value;
		UrlUtils.ensureNotNull(holder.builder);
		// Appending "a" and then "b" with separator ", " gives "a, b".
		if(!holder.first) {
			holder.builder.append(holder.separator);
		}

		holder.builder.append((Object) text);
		holder.first = false;
	}
}
