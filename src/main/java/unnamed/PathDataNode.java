/*
 * Path command nodes plus elliptical arc drawing. Each node holds a command character and its
 * float arguments, and the copy constructor gives the new node its own array, so editing one
 * node's points leaves the other's unchanged. addArc turns an arc given by two endpoints, radii,
 * rotation and two flags into cubic Bezier curves on an android.graphics.Path: it maps the
 * endpoints into a space where the ellipse is a unit circle, finds the center there, maps it back,
 * and steps along the angle in segments.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    public char verb;
    public final float[] points;

    public PathDataNode(char verb, float[] points) {
        this.verb = verb;
        this.points = points;
    }

    public PathDataNode(PathDataNode source) {
        this.verb = source.verb;
        float[] pts = source.points;
        this.points = java.util.Arrays.copyOf(pts, pts.length);
    }

    // Appends an elliptical arc to the path as a series of cubic Bezier segments.
    public static void addArc(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaD = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaD);
        double sinTheta = Math.sin(thetaD);

        // Rotating by -theta and dividing by the radii turns the ellipse into a unit circle, where
        // the center follows from the chord alone.
        double x0p = ((double) x0 * cosTheta + (double) y0 * sinTheta) / (double) a;
        double y0p = ((double) (-x0) * sinTheta + (double) y0 * cosTheta) / (double) b;
        double x1p = ((double) x1 * cosTheta + (double) y1 * sinTheta) / (double) a;
        double y1p = ((double) (-x1) * sinTheta + (double) y1 * cosTheta) / (double) b;

        double dx = x0p - x1p;
        double dy = y0p - y1p;

        double xm = (x0p + x1p) / 2.0;
        double ym = (y0p + y1p) / 2.0;
        double dsq = (dx * dx) + (dy * dy);

        // Identical endpoints define no arc, so nothing is appended.
        if (dsq == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }

        // disc is negative when the transformed points are more than 2 apart, meaning the radii
        // are too small to reach both.
        double disc = (1.0 / dsq) - 0.25;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + dsq);
            // Scaling both radii by sqrt(dsq)/1.99999 shrinks the transformed chord to just under
            // 2: the retry sees dsq = 3.99996, so disc is slightly positive and the recursion
            // stops there.
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            addArc(path, x0, y0, x1, y1, a * adjust, adjust * b, theta, isMoreThanHalf, isPositiveArc);
            return;
        }

        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;

        double cx;
        double cy;
        // The center sits s times the chord length off the midpoint, perpendicular to the chord,
        // and the two flags pick which side, giving the large or small arc in the chosen
        // direction.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }

        double eta0 = Math.atan2(y0p - cy, x0p - cx);
        double eta1 = Math.atan2(y1p - cy, x1p - cx) - eta0;

        // The sweep sign is made to match the direction: for a positive arc a negative sweep gains
        // 2π, otherwise a positive sweep loses 2π.
        if (isPositiveArc != (eta1 >= 0.0)) {
            if (eta1 > 0.0) {
                eta1 -= 2.0 * Math.PI;
            } else {
                eta1 += 2.0 * Math.PI;
            }
        }

        // The center returns to path coordinates by undoing the scale and then the rotation.
        cx *= (double) a;
        cy *= (double) b;
        double tcx = cx;
        cx = (cx * cosTheta) - (cy * sinTheta);
        cy = (tcx * sinTheta) + (cy * cosTheta);

        // Each segment spans at most π/4, so a sweep of 3π/2 gives 6 segments; a zero sweep gives
        // none and nothing is drawn.
        int segments = (int) Math.ceil(Math.abs((eta1 * 4.0) / Math.PI));

        double eta = eta0;
        double cosTheta2 = Math.cos(thetaD);
        double sinTheta2 = Math.sin(thetaD);
        double cosEta1 = Math.cos(eta0);
        double sinEta1 = Math.sin(eta0);

        // The ellipse's derivative at the start angle gives the tangent for the first control
        // point.
        double prevx = (-a) * cosTheta2 * sinEta1 - (b * sinTheta2 * cosEta1);
        double prevy = (-a) * sinTheta2 * sinEta1 + (b * cosTheta2 * cosEta1);

        double dEta = eta1 / segments;
        // Curves start from (x0, y0), so the path's current point is expected to be there for the
        // first curve to join it.
        double px = x0;
        double py = y0;

        for (int i = 0; i < segments; i++) {
            double eta2 = eta + dEta;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);

            double ep = a * cosTheta2 * cosEta2 + cx - b * sinTheta2 * sinEta2;
            double epy = b * cosTheta2 * sinEta2 + (a * sinTheta2 * cosEta2 + cy);
            double p2x = (-a) * cosTheta2 * sinEta2 - (b * sinTheta2 * cosEta2);
            double p2y = (-a) * sinTheta2 * sinEta2 + (b * cosTheta2 * cosEta2);

            double etaHalf = (eta2 - eta) / 2.0;
            double tanHalf = Math.tan(etaHalf);
            // This factor places both control points along the tangents so the cubic stays close
            // to the arc across the segment.
            double t = ((Math.sqrt((3.0 * tanHalf * tanHalf) + 4.0) - 1.0) * Math.sin(eta2 - eta)) / 3.0;
            double d1x = px + t * prevx;
            double d1y = py + t * prevy;
            double d2x = ep - t * p2x;
            double d2y = epy - t * p2y;

            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) d1x, (float) d1y, (float) d2x, (float) d2y, (float) ep, (float) epy);

            // Each segment's end point and tangent become the next one's start, so the curves join
            // smoothly.
            prevx = p2x;
            prevy = p2y;
            px = ep;
            py = epy;
            eta = eta2;
        }
    }
}
