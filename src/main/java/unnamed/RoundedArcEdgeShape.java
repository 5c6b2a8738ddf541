/*
 * Builds a corner edge shape. It adds a quarter arc that starts at 180° and sweeps 90° inside a
 * square of side 2 × fraction × width at the origin, together with a matching shadow operation.
 * The current point is left at the top of the arc.
 */
package unnamed;

import java.util.ArrayList;

public final class RoundedArcEdgeShape extends BillingSupport {
    @Override
    public final void buildPath(PlayerState2 pathState, float width, float fraction) {
        float edgeWidth = fraction * width;
        pathState.reset(edgeWidth, 180.0f, 90.0f);
        float arcSize = edgeWidth * 2.0f;
        PathArcOperation arcSubpath = new PathArcOperation(0.0f, 0.0f, arcSize, arcSize);
        arcSubpath.startAngle = 180.0f;
        arcSubpath.sweepAngle = 90.0f;
        ((ArrayList) pathState.operations).add(arcSubpath);
        ArcShadowOperation leftEdgeShape = new ArcShadowOperation(arcSubpath);
        pathState.turnShadow(180.0f);
        ((ArrayList) pathState.shadowOperations).add(leftEdgeShape);
        pathState.currentShadowAngle = 270.0f;
        float right = arcSize + 0.0f;
        float middle = (right * 0.5f);
        float r = (right - 0.0f) / 2.0f;
        double centerAngle = Math.toRadians(270.0d);
        // With width 100 and fraction 0.25: edgeWidth is 25, arcSize is 50, and middle and r are
        // both 25, so at 270° the end point is about (25, 0).
        pathState.endX = middle + (((float) Math.cos(centerAngle)) * r);
        pathState.endY = middle + (r * ((float) Math.sin(centerAngle)));
    }
}
