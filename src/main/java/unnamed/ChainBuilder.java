/*
 * Lays out one row or column of a wrapping flow. addWidget accumulates sizes for a run of widgets
 * taken from layout.widgets starting at firstIndex, and applyChain then wires their anchors into a
 * chain between four boundary anchors. Along the chain the sums add each widget plus a gap, while
 * across it they keep only the largest widget, which later acts as the alignment reference.
 * expandMatchConstraints can remeasure the widgets counted in matchCount with leftover space and
 * rebuild the sums that getTotalWidth and getTotalHeight report.
 */
package unnamed;

public final class ChainBuilder {
    public final FlowLayout layout;
    public int chainStyle;
    public int widgetCount;
    /**
     * The constructor sets this to 0 and no method here changes it; every loop reads widgets at
     * firstIndex plus a position and stops at layout.widgetsCount.
     */
    public int firstIndex;
    /**
     * A value of 0 takes the horizontal path in every method, and any other value takes the
     * vertical one.
     */
    public int orientation;
    public Anchor leftAnchor;
    public Anchor topAnchor;
    public Anchor rightAnchor;
    public Anchor bottomAnchor;
    /**
     * Widget with the greatest cross-axis size so far. The comparison is strict, so on a tie the
     * earlier widget is kept.
     */
    public Widget largestWidget;
    public int largestSize;
    /**
     * With orientation 0 this is the running length along the chain; otherwise it is the width of
     * largestWidget. sumHeight mirrors this on the other axis.
     */
    public int sumWidth;
    public int sumHeight;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    /**
     * Counts widgets whose behavior along the chain axis is 3. Their length is summed as 0 so that
     * expandMatchConstraints can later give them the leftover space.
     */
    public int matchCount;

    /**
     * Paddings start as the layout's own, and counters, sums and the largest widget start empty.
     */
    public ChainBuilder(FlowLayout layout, int orientation, Anchor leftAnchor, Anchor topAnchor, Anchor rightAnchor, Anchor bottomAnchor, int chainStyle) {
        this.layout = layout;
        largestWidget = null;
        largestSize = 0;
        sumWidth = 0;
        sumHeight = 0;
        firstIndex = 0;
        widgetCount = 0;
        matchCount = 0;
        this.orientation = orientation;
        this.leftAnchor = leftAnchor;
        this.topAnchor = topAnchor;
        this.rightAnchor = rightAnchor;
        this.bottomAnchor = bottomAnchor;
        leftPadding = layout.paddingLeft;
        topPadding = layout.paddingTop;
        rightPadding = layout.paddingRight;
        bottomPadding = layout.paddingBottom;
        this.chainStyle = chainStyle;
    }

    /**
     * Horizontal example with horizontalGap 10: widths 50 and 30 give sumWidth 0+50+10, then
     * 60+30+10 = 100. Heights 20 then 40 make the second widget largestWidget, with sumHeight 40.
     */
    public final void addWidget(Widget widget) {
        if (orientation == 0) {
            int widgetWidth = layout.getWidgetWidth(widget, chainStyle);
            if (widget.dimensionBehaviors[0] == 3) {
                matchCount++;
                widgetWidth = 0;
            }
            // A widget with visibility 8 adds its width but no gap.
            sumWidth = widgetWidth + (widget.visibility != 8 ? layout.horizontalGap : 0) + sumWidth;
            int widgetHeight = layout.getWidgetHeight(widget, chainStyle);
            if (largestWidget == null || largestSize < widgetHeight) {
                largestWidget = widget;
                largestSize = widgetHeight;
                sumHeight = widgetHeight;
            }
        } else {
            int widgetWidth = layout.getWidgetWidth(widget, chainStyle);
            // Width is read before the height may be zeroed, so a widget counted in matchCount
            // still competes for the largest width.
            int widgetHeight = layout.getWidgetHeight(widget, chainStyle);
            if (widget.dimensionBehaviors[1] == 3) {
                matchCount++;
                widgetHeight = 0;
            }
            sumHeight = widgetHeight + (widget.visibility != 8 ? layout.verticalGap : 0) + sumHeight;
            if (largestWidget == null || largestSize < widgetWidth) {
                largestWidget = widget;
                largestSize = widgetWidth;
                sumWidth = widgetWidth;
            }
        }
        widgetCount++;
    }

    /**
     * A chainLength above 0 marks a run after the first: one gap is added before the run and the
     * previous run's anchor owner is linked to this run's largest widget. chainIsLast reverses
     * iteration order in the horizontal path and mirrors the cross-axis wiring in the vertical
     * path. wrapChain holds only when isInRtl is set and chainLength is 0.
     */
    public final void applyChain(int chainLength, boolean chainIsLast, boolean isInRtl) {
        // Every widget in the run is reset first, so a run with no widgets or no largest widget
        // ends with cleared anchors and no new connections.
        for (int idx = 0; idx < widgetCount && firstIndex + idx < layout.widgetsCount; idx++) {
            Widget child = layout.widgets[firstIndex + idx];
            if (child != null) {
                child.resetAnchors();
            }
        }
        if (widgetCount != 0 && largestWidget != null) {
            boolean wrapChain = isInRtl && chainLength == 0;
            int firstVisible = -1;
            int lastVisible = -1;
            // firstVisible and lastVisible are positions in iteration order, not array indices, of
            // the first and last child with visibility 0, or -1 if there is none. With chainIsLast
            // and 3 widgets, position 0 reads index 2.
            for (int visible = 0; visible < widgetCount; visible++) {
                int logicalIdx = chainIsLast ? (widgetCount - 1 - visible) : visible;
                if (firstIndex + logicalIdx >= layout.widgetsCount) break;
                Widget child = layout.widgets[firstIndex + logicalIdx];
                if (child != null && child.visibility == 0) {
                    if (firstVisible == -1) firstVisible = visible;
                    lastVisible = visible;
                }
            }
            if (orientation == 0) {
                largestWidget.verticalChainStyle = layout.verticalStyle;
                // topWholeBounds is the largest widget's bottom anchor and bottomWholeBounds is
                // its top. The largest widget is always pinned to topAnchor, and to bottomAnchor
                // only when isInRtl.
                Anchor topWholeBounds = largestWidget.bottom;
                Anchor bottomWholeBounds = largestWidget.top;
                int topLevelPadding = topPadding;
                if (chainLength > 0) {
                    topLevelPadding += layout.verticalGap;
                }
                bottomWholeBounds.connect(topAnchor, topLevelPadding);
                if (isInRtl) {
                    topWholeBounds.connect(bottomAnchor, bottomPadding);
                }
                if (chainLength > 0) {
                    // Links the earlier run's bottom back to this run's top, so consecutive runs
                    // are connected in both directions.
                    topAnchor.owner.bottom.connect(bottomWholeBounds, 0);
                }
                Widget suggestedChildHeight = largestWidget;
                // For verticalAlign 3, when the largest widget has no baseline, the first child in
                // iteration order that has one becomes the baseline reference.
                if (layout.verticalAlign == 3 && !largestWidget.hasBaseline) {
                    for (int idx = 0; idx < widgetCount; idx++) {
                        int logicalIdx = chainIsLast ? (widgetCount - 1 - idx) : idx;
                        if (firstIndex + logicalIdx >= layout.widgetsCount) break;
                        Widget child = layout.widgets[firstIndex + logicalIdx];
                        if (child.hasBaseline) {
                            suggestedChildHeight = child;
                            break;
                        }
                    }
                }
                Widget previousVisibleChild = null;
                for (int visible = 0; visible < widgetCount; visible++) {
                    int marginIdx = chainIsLast ? (widgetCount - 1 - visible) : visible;
                    if (firstIndex + marginIdx >= layout.widgetsCount) break;
                    Widget child = layout.widgets[firstIndex + marginIdx];
                    if (child != null) {
                        Anchor curStartMargin = child.top;
                        Anchor curEndMargin = child.bottom;
                        Anchor curBounds = child.left;
                        // Position 0 is the first child visited and gets the left boundary, while
                        // the last position gets the right boundary below.
                        if (visible == 0) {
                            child.connect(curBounds, leftAnchor, leftPadding);
                        }
                        // The chain head is logical index 0, which with chainIsLast is the last
                        // child visited. Its style and bias come from the layout, overridden by
                        // the first values when firstIndex is 0, or else by the last values when
                        // isInRtl. chainIsLast mirrors the bias, so 0.3 becomes 0.7.
                        if (marginIdx == 0) {
                            int chainStartConstraint = layout.horizontalStyle;
                            float spreadPadding = layout.horizontalBias;
                            if (chainIsLast) spreadPadding = 1f - spreadPadding;
                            if (firstIndex == 0 && layout.firstHorizontalStyle != -1) {
                                chainStartConstraint = layout.firstHorizontalStyle;
                                spreadPadding = layout.firstHorizontalBias;
                                if (chainIsLast) spreadPadding = 1f - spreadPadding;
                            } else if (isInRtl && layout.lastHorizontalStyle != -1) {
                                chainStartConstraint = layout.lastHorizontalStyle;
                                spreadPadding = layout.lastHorizontalBias;
                                if (chainIsLast) spreadPadding = 1f - spreadPadding;
                            }
                            child.horizontalChainStyle = chainStartConstraint;
                            child.horizontalBias = spreadPadding;
                        }
                        if (visible == widgetCount - 1) {
                            child.connect(child.right, rightAnchor, rightPadding);
                        }
                        // Each later child is linked to the previous one both ways: its left to
                        // the previous right with horizontalGap, and the previous right back to
                        // its left with 0. At position firstVisible the left takes leftPadding as
                        // goneMargin, and at position lastVisible + 1 the previous right takes
                        // rightPadding, in each case only if that anchor is connected.
                        if (previousVisibleChild != null) {
                            Anchor previousVisibleEndMargin = previousVisibleChild.right;
                            curBounds.connect(previousVisibleEndMargin, layout.horizontalGap);
                            if (visible == firstVisible) {
                                int topMarginSize = leftPadding;
                                if (curBounds.isConnected()) {
                                    curBounds.goneMargin = topMarginSize;
                                }
                            }
                            previousVisibleEndMargin.connect(curBounds, 0);
                            if (visible == lastVisible + 1) {
                                int bottomMarginSize = rightPadding;
                                if (previousVisibleEndMargin.isConnected()) {
                                    previousVisibleEndMargin.goneMargin = bottomMarginSize;
                                }
                            }
                        }
                        // Other children align on the cross axis against the largest widget. With
                        // verticalAlign 3 and both widgets having baselines, baselines are joined.
                        // Otherwise 1 aligns bottoms and 0 aligns tops. Any other value, including
                        // 3 without baselines, spans the outer anchors under wrapChain or else
                        // spans the largest widget's top and bottom.
                        if (child != largestWidget) {
                            int distributionStyle = layout.verticalAlign;
                            if (distributionStyle == 3 && suggestedChildHeight.hasBaseline && child != suggestedChildHeight && child.hasBaseline) {
                                child.baseline.connect(suggestedChildHeight.baseline, 0);
                            } else {
                                switch (distributionStyle) {
                                    case 1:
                                        curEndMargin.connect(topWholeBounds, 0);
                                        break;
                                    case 0:
                                        curStartMargin.connect(bottomWholeBounds, 0);
                                        break;
                                    default:
                                        if (wrapChain) {
                                            curStartMargin.connect(topAnchor, topPadding);
                                            curEndMargin.connect(bottomAnchor, bottomPadding);
                                        } else {
                                            curStartMargin.connect(bottomWholeBounds, 0);
                                            curEndMargin.connect(topWholeBounds, 0);
                                        }
                                        break;
                                }
                            }
                        }
                        previousVisibleChild = child;
                    }
                }
            } else {
                // Vertical runs use the same scheme on the other axis. With chainIsLast the
                // largest widget hangs from rightAnchor with the start padding and the previous
                // run links through rightAnchor's owner; otherwise it hangs from leftAnchor.
                largestWidget.horizontalChainStyle = layout.horizontalStyle;
                Anchor startWholeBounds = largestWidget.left;
                Anchor endWholeBounds = largestWidget.right;
                int startLevelPadding = leftPadding;
                if (chainLength > 0) startLevelPadding += layout.horizontalGap;
                if (chainIsLast) {
                    endWholeBounds.connect(rightAnchor, startLevelPadding);
                    if (isInRtl) startWholeBounds.connect(leftAnchor, rightPadding);
                    if (chainLength > 0) rightAnchor.owner.left.connect(endWholeBounds, 0);
                } else {
                    startWholeBounds.connect(leftAnchor, startLevelPadding);
                    if (isInRtl) endWholeBounds.connect(rightAnchor, rightPadding);
                    if (chainLength > 0) leftAnchor.owner.right.connect(startWholeBounds, 0);
                }
                Widget arrangedVisible = null;
                // Children here are always visited in index order, and the head's vertical bias is
                // never mirrored.
                for (int visible = 0; visible < widgetCount; visible++) {
                    if (firstIndex + visible >= layout.widgetsCount) break;
                    Widget child = layout.widgets[firstIndex + visible];
                    if (child != null) {
                        Anchor curStartMargin = child.left;
                        Anchor curTopMargin = child.top;
                        Anchor curEndMargin = child.right;
                        if (visible == 0) {
                            child.connect(curTopMargin, topAnchor, topPadding);
                            int chainStartConstraint = layout.verticalStyle;
                            float spreadPadding = layout.verticalBias;
                            if (firstIndex == 0 && layout.firstVerticalStyle != -1) {
                                chainStartConstraint = layout.firstVerticalStyle;
                                spreadPadding = layout.firstVerticalBias;
                            } else if (isInRtl && layout.lastVerticalStyle != -1) {
                                chainStartConstraint = layout.lastVerticalStyle;
                                spreadPadding = layout.lastVerticalBias;
                            }
                            child.verticalChainStyle = chainStartConstraint;
                            child.verticalBias = spreadPadding;
                        }
                        if (visible == widgetCount - 1) {
                            child.connect(child.bottom, bottomAnchor, bottomPadding);
                        }
                        // Uses the same two-way linking as the horizontal path, with verticalGap,
                        // and with topPadding and bottomPadding as gone margins.
                        if (arrangedVisible != null) {
                            Anchor lastBottomMargin = arrangedVisible.bottom;
                            curTopMargin.connect(lastBottomMargin, layout.verticalGap);
                            if (visible == firstVisible) {
                                int topMarginSize = topPadding;
                                if (curTopMargin.isConnected()) {
                                    curTopMargin.goneMargin = topMarginSize;
                                }
                            }
                            lastBottomMargin.connect(curTopMargin, 0);
                            if (visible == lastVisible + 1) {
                                int bottomMarginSize = bottomPadding;
                                if (lastBottomMargin.isConnected()) {
                                    lastBottomMargin.goneMargin = bottomMarginSize;
                                }
                            }
                        }
                        if (child != largestWidget) {
                            int distributionStyle = layout.horizontalAlign;
                            // With chainIsLast, horizontalAlign 0 and 1 swap sides: 0 aligns right
                            // edges and 1 aligns left edges, while 2 spans both and ignores
                            // wrapChain. Values outside 0 to 2 add no cross-axis connection in
                            // either branch.
                            if (chainIsLast) {
                                switch (distributionStyle) {
                                    case 0:
                                        curEndMargin.connect(endWholeBounds, 0);
                                        break;

                                    case 1:
                                        curStartMargin.connect(startWholeBounds, 0);
                                        break;

                                    case 2:
                                        curStartMargin.connect(startWholeBounds, 0);
                                        curEndMargin.connect(endWholeBounds, 0);
                                }
                            } else {
                                switch (distributionStyle) {
                                    case 0:
                                        curStartMargin.connect(startWholeBounds, 0);
                                        break;

                                    case 1:
                                        curEndMargin.connect(endWholeBounds, 0);
                                        break;

                                    case 2:
                                        if (wrapChain) {
                                            curStartMargin.connect(leftAnchor, leftPadding);
                                            curEndMargin.connect(rightAnchor, rightPadding);
                                        } else {
                                            curStartMargin.connect(startWholeBounds, 0);
                                            curEndMargin.connect(endWholeBounds, 0);
                                        }
                                }
                            }
                        }
                        arrangedVisible = child;
                    }
                }
            }
        }
    }

    public final int getTotalHeight() {
        // The vertical sum holds one trailing gap beyond the widgets, which is removed here. For
        // example, heights 50 and 30 with gap 10 sum to 100 and are reported as 90. Horizontally,
        // sumHeight already holds just the largest height.
        int sizeResult = orientation == 1 ? sumHeight - layout.verticalGap : sumHeight;
        return sizeResult;
    }

    public final int getTotalWidth() {
        // Removes the one trailing horizontalGap that addWidget leaves on a horizontal run.
        int sizeResult = orientation == 0 ? sumWidth - layout.horizontalGap : sumWidth;
        return sizeResult;
    }

    /**
     * Splits dimensionToDistribute evenly by integer division over matchCount widgets, so 100 over
     * 3 gives 33 each and the remainder of 1 goes to no widget. Only widgets whose
     * matchDefaultWidth or matchDefaultHeight is 0 are remeasured, with behavior 1 and matchSize
     * on the chain axis and their current size on the other axis.
     */
    public final void expandMatchConstraints(int dimensionToDistribute) {
        if (matchCount == 0) return;   // Cannot expand if no widgets have Match constraints.
        int matchSize = dimensionToDistribute / matchCount;
        for (int idx = 0; idx < widgetCount; idx++) {
            if ((firstIndex + idx) >= layout.widgetsCount) {
                break;
            }
            Widget widget = layout.widgets[firstIndex + idx];
            if (orientation == 0) {   // horizontal chain.
                if (widget != null && widget.dimensionBehaviors[0] == 3) {
                    if (widget.matchDefaultWidth == 0) {
                        layout.measureWidget(1, matchSize, widget.dimensionBehaviors[1], widget.getHeight(), widget);
                    }
                }
            } else if (widget != null && widget.dimensionBehaviors[1] == 3) {   // vertical chain.
                if (widget.matchDefaultHeight == 0) {
                    layout.measureWidget(widget.dimensionBehaviors[0], widget.getWidth(), 1, matchSize, widget);
                }
            }
        }
        // Sums and the largest widget are rebuilt from scratch so the totals include the new
        // sizes; matchCount keeps its value.
        sumWidth = 0;
        sumHeight = 0;
        largestWidget = null;
        largestSize = 0;
        int count = widgetCount;
        for (int idx = 0; idx < count; idx++) {
            if ((firstIndex + idx) >= layout.widgetsCount) {
                break;
            }
            Widget widget = layout.widgets[firstIndex + idx];
            if (orientation == 0) {
                // Reads the measured width, so a remeasured widget now adds its real width instead
                // of the 0 that addWidget counted.
                int widgetWidth = widget.getWidth();
                int marginWidth = layout.horizontalGap;
                if (widget.visibility == 8) {
                    marginWidth = 0;
                }
                sumWidth += widgetWidth + marginWidth;
                int compareSize = layout.getWidgetHeight(widget, chainStyle);
                if (largestWidget == null || largestSize < compareSize) {
                    largestWidget = widget;
                    largestSize = compareSize;
                    sumHeight = compareSize;
                }
            } else {
                int widgetWidth = layout.getWidgetWidth(widget, chainStyle);
                int widgetHeight = layout.getWidgetHeight(widget, chainStyle);
                int marginHeight = layout.verticalGap;
                if (widget.visibility == 8) {
                    marginHeight = 0;
                }
                sumHeight += widgetHeight + marginHeight;
                if (largestWidget == null || largestSize < widgetWidth) {
                    largestWidget = widget;
                    largestSize = widgetWidth;
                    sumWidth = largestSize;
                }
            }
        }
    }

    /**
     * Repoints only the boundary anchors, margins, orientation and chainStyle. widgetCount, the
     * sums, largestWidget, matchCount and firstIndex keep their values.
     */
    public final void setup(int orientation, Anchor startAnchor, Anchor topAnchor, Anchor endAnchor,
                             Anchor bottomAnchor, int startMargin, int topMargin, int endMargin, int bottomMargin, int chainStyle) {
        this.orientation = orientation;
        this.leftAnchor = startAnchor;
        this.topAnchor = topAnchor;
        this.rightAnchor = endAnchor;
        this.bottomAnchor = bottomAnchor;
        this.leftPadding = startMargin;
        this.topPadding = topMargin;
        this.rightPadding = endMargin;
        this.bottomPadding = bottomMargin;
        this.chainStyle = chainStyle;
    }
}
