/*
 * Builds a state-to-value lookup for corner measurements, much like a ColorStateList. Entries are
 * pairs of a state spec and a RectMeasurer, kept in insertion order and either added directly or
 * inflated from item elements of an XML resource. Lookup returns the first entry whose spec
 * matches the given state set, then the first wildcard entry, then a default. The order of
 * addState calls therefore sets priority, and the first entry always becomes the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import app.zaldero.com.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListBuilder {
    /**
     * Returned when no entry matches. It is set by the first added entry and again by any later
     * entry with an empty state set, so the last such entry wins.
     */
    public RectMeasurer defaultValue;
    public int stateCount;
    /**
     * Parallel arrays filled up to stateCount; index i of both arrays belongs to the same entry.
     */
    public int[][] stateSpecs = new int[10][];
    public RectMeasurer[] stateValues = new RectMeasurer[10];

    public static StateListBuilder fromDefault(RectMeasurer shapeMeas) {
        StateListBuilder builder = new StateListBuilder();
        builder.addState(StateSet.WILD_CARD, shapeMeas);
        return builder;
    }

    public final void addState(int[] stateSet, RectMeasurer value) {
        if (stateCount == 0 || stateSet.length == 0) {
            defaultValue = value;
        }

        // Full arrays grow by ten slots and copy only the stateCount used entries. Example: the
        // 11th add sees 10 >= 10 and grows both arrays to 20.
        if (stateCount >= stateSpecs.length) {
            int N = stateCount + 10;
            int[][] lss = new int[N][];
            System.arraycopy(stateSpecs, 0, lss, 0, stateCount);
            stateSpecs = lss;
            RectMeasurer[] lsc = new RectMeasurer[N];
            System.arraycopy(stateValues, 0, lsc, 0, stateCount);
            stateValues = lsc;
        }

        stateSpecs[stateCount] = stateSet;
        stateValues[stateCount] = value;
        stateCount++;
    }

    public final RectMeasurer getValueForState(int[] stateSet) {
        int[] wildcard = StateSet.WILD_CARD;
        int n = -1;
        // The search is linear, so an earlier matching entry wins even when a later one is more
        // specific.
        for (int i = 0; i < stateCount; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], stateSet)) {
                n = i;
                break;
            }
        }

        // Fall back to the first state that matches any state set.
        if (n < 0) {

            for (int i = 0; i < stateCount; i++) {
                if (StateSet.stateSetMatches(stateSpecs[i], wildcard)) {
                    n = i;
                    break;
                }
            }
        }

        return n < 0 ? defaultValue : stateValues[n];
    }

    public final void inflateItems(Context context, XmlResourceParser parser, AttributeSet attr, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items are read only one level below the current element; the loop ends at the document
        // end or at the end tag that closes the parent.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                return;
            }
            if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                Resources res = context.getResources();
                int[] attrs = StyleableAttrs.STATE_ITEM;
                TypedArray array = theme == null ? res.obtainAttributes(attr, attrs) : theme.obtainStyledAttributes(attr, attrs, 0, 0);
                // Attribute index 5 of STATE_ITEM supplies the measurer, with a fixed zero
                // measurer when it is absent; the array is recycled as soon as it has been read.
                RectMeasurer shapeMeas = RectMeasurers.fromAttribute(array, 5, new FixedRectMeasurer(0.0F));
                array.recycle();
                int attributeCount = attr.getAttributeCount();
                int[] states = new int[attributeCount];
                int count = 0;
                for (int i = 0; i < attributeCount; i++) {
                    int stateResource = attr.getAttributeNameResource(i);
                    // Every attribute other than cornerSize is taken as a state. Example:
                    // state_pressed="true" and state_enabled="false" give {pressed, -enabled}, and
                    // trimStateSet cuts the array to that count of 2.
                    if (stateResource != R.attr.cornerSize) {
                        int nextCount = count + 1;
                        // A false attribute value marks the state as excluded.
                        if (!attr.getAttributeBooleanValue(i, false)) {
                            stateResource = -stateResource;
                        }
                        states[count] = stateResource;
                        count = nextCount;
                    }
                }
                addState(StateSet.trimStateSet(states, count), shapeMeas);
            }
        }
    }
}
