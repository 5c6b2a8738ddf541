/*
 * Matches an element by its position among its element siblings, compared with a fixed index, for
 * jsoup selection. Mode 0 tests equality, mode 1 tests greater-than, and any other mode tests
 * less-than. toString gives the matching pseudo-selector text.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class IndexEvaluator extends Evaluator {
    public final byte mode;
    public final int index;

    public IndexEvaluator(byte mode, int index) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        switch (mode) {
            case 0:
                return element.elementSiblingIndex() == index;
            case 1:
                return element.elementSiblingIndex() > index;
            default:
                // The root is excluded here, so even at sibling index 0 the root never matches the
                // less-than form.
                return root != element && element.elementSiblingIndex() < index;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                return String.format(":eq(%d)", index);
            case 1:
                return String.format(":gt(%d)", index);
            default:
                return String.format(":lt(%d)", index);
        }
    }
}
