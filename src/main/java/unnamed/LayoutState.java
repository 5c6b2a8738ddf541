/*
 * Holds the state of one layout pass as plain public fields; toString() prints the positions,
 * directions and line bounds but leaves out the three boolean flags.
 */
package unnamed;

public final class LayoutState {

    public boolean infinite;
    public int available, itemDirection, layoutDirection, currentPosition;
    public boolean stopInFocusable, recycle;
    public int startLine, endLine;

    @Override
    public final String toString() {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("LayoutState{mAvailable=").append(available).append(", mCurrentPosition=").append(currentPosition).append(", mItemDirection=").append(itemDirection);
        sbBuilder.append(", mLayoutDirection=").append(layoutDirection).append(", mStartLine=").append(startLine).append(", mEndLine=");
        sbBuilder.append(endLine);
        sbBuilder.append('}');
        return sbBuilder.toString();
    }

}
