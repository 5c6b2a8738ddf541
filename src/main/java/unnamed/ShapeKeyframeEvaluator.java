/*
 * Interpolates a shape between the start and end values of a keyframe and returns it as a Path.
 * The tempShape vertex list is resized to the smaller of the two vertex counts, and the initial
 * point and the three points of each vertex are blended by st. Each ShapeModifier in masks is then
 * applied, last to first; each one rounds sharp corners by its amount and writes the result into
 * its own cached shape, which the next modifier takes as input. The final shape is written into
 * resultPath, and when dataHolder is set, the value that dataHolder resolves is returned instead.
 * tempShape, resultPath and the modifier shapes are reused, so every call overwrites them.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeKeyframeEvaluator extends Interpolator2 {
   public final ShapePathData tempShape = new ShapePathData();
   public final Path resultPath = new Path();
   public ArrayList masks;
   public Path startPathCache;
   public Path endPathCache;

   public ShapeKeyframeEvaluator(List keyframes) {
      super(keyframes);
   }

   @Override
   public final boolean hasMasks() {
      // True only when the list exists and holds at least one entry.
      return this.masks != null && !this.masks.isEmpty();
   }

   @Override
   public final Object evaluate(AnimationKeyframe keyframe, float st) {
      ShapePathData startShape = (ShapePathData)keyframe.startValue;
      ShapePathData endValue = (ShapePathData)keyframe.endValue;
      ShapePathData endShape = endValue;
      // With no end value the end shape equals the start, so the blended shape stays the start
      // shape for any st.
      if (endValue == null) {
         endShape = startShape;
      }

      ShapePathData out = this.tempShape;
      ArrayList outVertices = out.vertices;
      if (out.initialPoint == null) {
         out.initialPoint = new PointF();
      }

      // The result is closed if either keyframe shape is closed.
      out.closed = startShape.closed || endShape.closed;
      // A vertex count mismatch only logs a warning; blending goes on over the smaller count.
      if (startShape.vertices.size() != endShape.vertices.size()) {
         StringBuilder message = new StringBuilder("Curves must have the same number of control points. Shape 1: ");
         message.append(startShape.vertices.size());
         message.append("\tShape 2: ");
         message.append(endShape.vertices.size());
         ShapeLogger.warn(message.toString());
      }

      int pointCount = Math.min(startShape.vertices.size(), endShape.vertices.size());
      // These two loops grow or shrink the reused list to pointCount. For example, start 5, end 4
      // and 6 cached vertices leads to two removals from the end.
      for(int i = outVertices.size(); i < pointCount; ++i) {
         outVertices.add(new CurveVertex());
      }

      for(int i = outVertices.size(); i > pointCount; --i) {
         outVertices.remove(outVertices.size() - 1);
      }

      PointF startInitial = startShape.initialPoint;
      PointF endInitial = endShape.initialPoint;
      float initialX = Interpolator.interpolate(startInitial.x, endInitial.x, st);
      float initialY = Interpolator.interpolate(startInitial.y, endInitial.y, st);
      PointF outInitial = out.initialPoint;
      if (outInitial == null) {
         outInitial = new PointF();
         out.initialPoint = outInitial;
      }

      outInitial.set(initialX, initialY);

      // Every vertex gets its in, main and out points blended separately, so all three stay in
      // step with st.
      for(int i = outVertices.size() - 1; i >= 0; --i) {
         CurveVertex startVertex = (CurveVertex)startShape.vertices.get(i);
         CurveVertex endVertex = (CurveVertex)endShape.vertices.get(i);
         PointF startIn = startVertex.controlPointIn;
         PointF startPoint = startVertex.vertex;
         PointF startOut = startVertex.controlPointOut;
         PointF endIn = endVertex.controlPointIn;
         PointF endPoint = endVertex.vertex;
         PointF endOut = endVertex.controlPointOut;
         CurveVertex target = (CurveVertex)outVertices.get(i);
         float x = Interpolator.interpolate(startIn.x, endIn.x, st);
         float y = Interpolator.interpolate(startIn.y, endIn.y, st);
         target.controlPointIn.set(x, y);
         target = (CurveVertex)outVertices.get(i);
         x = Interpolator.interpolate(startPoint.x, endPoint.x, st);
         y = Interpolator.interpolate(startPoint.y, endPoint.y, st);
         target.vertex.set(x, y);
         target = (CurveVertex)outVertices.get(i);
         x = Interpolator.interpolate(startOut.x, endOut.x, st);
         y = Interpolator.interpolate(startOut.y, endOut.y, st);
         target.controlPointOut.set(x, y);
      }

      // Once a modifier runs, out points to its rounded shape, so each later modifier rounds the
      // shape the earlier one produced.
      if (this.masks != null) {
         for(int i = this.masks.size() - 1; i >= 0; --i) {
            ArrayList vertices = out.vertices;
            ShapeModifier modifier = (ShapeModifier)this.masks.get(i);
            // Shapes with two or fewer vertices and a zero radius leave out unchanged.
            if (vertices.size() > 2) {
               float radius = ((Float)modifier.amount.getValue()).floatValue();
               if (radius != 0.0F) {
                  boolean closed = out.closed;
                  int curveCount = 0;

                  // Each sharp corner is split into two points, every other vertex is copied once.
                  for(int j = vertices.size() - 1; j >= 0; --j) {
                     CurveVertex current = (CurveVertex)vertices.get(j);
                     CurveVertex previous = (CurveVertex)vertices.get(ShapeModifier.wrapIndex(j - 1, vertices.size()));
                     PointF cornerPoint = j == 0 && !closed ? out.initialPoint : previous.controlPointOut;
                     PointF inPoint = j == 0 && !closed ? cornerPoint : previous.vertex;
                     PointF outPoint = current.controlPointIn;
                     boolean isEdgeVertex = !out.closed && (j == 0 || j == vertices.size() - 1);

                     if (inPoint.equals(cornerPoint) && outPoint.equals(cornerPoint) && !isEdgeVertex) {
                        curveCount += 2;
                     } else {
                        ++curveCount;
                     }
                  }

                  ShapePathData corners = modifier.shape;
                  // The modifier's cached shape is reused while its vertex count still matches and
                  // is only reallocated when the count changes.
                  if (corners == null || corners.vertices.size() != curveCount) {
                     ArrayList newVertices = new ArrayList(curveCount);

                     for(int j = 0; j < curveCount; ++j) {
                        newVertices.add(new CurveVertex());
                     }

                     modifier.shape = new ShapePathData(new PointF(0.0F, 0.0F), false, newVertices);
                  }

                  ShapePathData roundedShape = modifier.shape;
                  roundedShape.closed = closed;
                  PointF sourceStart = out.initialPoint;
                  float startX = sourceStart.x;
                  float startY = sourceStart.y;
                  PointF roundedStart = roundedShape.initialPoint;
                  if (roundedStart == null) {
                     roundedStart = new PointF();
                     roundedShape.initialPoint = roundedStart;
                  }

                  // The rounded shape first takes the source start point; a sharp first corner
                  // replaces it below.
                  roundedStart.set(startX, startY);
                  ArrayList roundedVertices = roundedShape.vertices;
                  boolean sourceClosed = out.closed;
                  int count = 0;

                  for(int j = 0; j < vertices.size(); ++j) {
                     CurveVertex current = (CurveVertex)vertices.get(j);
                     CurveVertex previous = (CurveVertex)vertices.get(ShapeModifier.wrapIndex(j - 1, vertices.size()));
                     CurveVertex beforePrevious = (CurveVertex)vertices.get(ShapeModifier.wrapIndex(j - 2, vertices.size()));
                     PointF cornerPoint = j == 0 && !sourceClosed ? out.initialPoint : previous.controlPointOut;
                     PointF inPoint = j == 0 && !sourceClosed ? cornerPoint : previous.vertex;
                     PointF outPoint = current.controlPointIn;
                     PointF previousPoint = beforePrevious.controlPointOut;
                     PointF nextPoint = current.controlPointOut;
                     boolean isEdgeVertex = !out.closed && (j == 0 || j == vertices.size() - 1);

                     // The two fractions are the radius divided by each adjacent segment's length,
                     // capped at 0.5 so neighbouring corners on one segment do not cross. For
                     // example, radius 10 gives 0.25 on a 40-long segment and 0.5 on a 15-long
                     // one. For a positive radius, a zero-length segment gives an infinite ratio,
                     // which the cap also turns into 0.5.
                     if (inPoint.equals(cornerPoint) && outPoint.equals(cornerPoint) && !isEdgeVertex) {
                        float dx1 = cornerPoint.x - previousPoint.x;
                        float dy1 = cornerPoint.y - previousPoint.y;
                        float dx2 = nextPoint.x - cornerPoint.x;
                        float dy2 = nextPoint.y - cornerPoint.y;
                        float distIn = (float)Math.hypot(dx1, dy1);
                        float distOut = (float)Math.hypot(dx2, dy2);
                        float amountIn = Math.min(radius / distIn, 0.5F);
                        float amountOut = Math.min(radius / distOut, 0.5F);
                        float cornerX = cornerPoint.x;
                        float psx = ViewUtils.interpolate(previousPoint.x, cornerX, amountIn, cornerX);
                        float cornerY = cornerPoint.y;
                        float psy = ViewUtils.interpolate(previousPoint.y, cornerY, amountIn, cornerY);
                        float bx1 = ViewUtils.interpolate(nextPoint.x, cornerX, amountOut, cornerX);
                        float by1 = ViewUtils.interpolate(nextPoint.y, cornerY, amountOut, cornerY);
                        // 0.5519 approximates a circular arc with a cubic Bezier curve.
                        float cin1x = psx - (psx - cornerX) * 0.5519F;
                        float cin1y = psy - (psy - cornerY) * 0.5519F;
                        float cin2x = bx1 - (bx1 - cornerX) * 0.5519F;
                        float cin2y = by1 - (by1 - cornerY) * 0.5519F;
                        // A sharp corner writes the slot before count and two slots from count
                        // onward, then advances count by 2, matching the counting pass above.
                        CurveVertex previousRounded = (CurveVertex)roundedVertices.get(ShapeModifier.wrapIndex(count - 1, roundedVertices.size()));
                        CurveVertex currentRounded = (CurveVertex)roundedVertices.get(count);
                        previousRounded.vertex.set(psx, psy);
                        previousRounded.controlPointOut.set(psx, psy);
                        // When the first corner is sharp, the path starts where that corner's arc
                        // begins.
                        if (j == 0) {
                           PointF roundedInitial = roundedShape.initialPoint;
                           if (roundedInitial == null) {
                              roundedInitial = new PointF();
                              roundedShape.initialPoint = roundedInitial;
                           }

                           roundedInitial.set(psx, psy);
                        }

                        currentRounded.controlPointIn.set(cin1x, cin1y);
                        CurveVertex nextRounded = (CurveVertex)roundedVertices.get(count + 1);
                        currentRounded.vertex.set(cin2x, cin2y);
                        currentRounded.controlPointOut.set(bx1, by1);
                        nextRounded.controlPointIn.set(bx1, by1);
                        count += 2;
                     } else {
                        // A corner that is not sharp copies its original points one to one and
                        // takes a single slot.
                        CurveVertex previousRounded = (CurveVertex)roundedVertices.get(ShapeModifier.wrapIndex(count - 1, roundedVertices.size()));
                        CurveVertex currentRounded = (CurveVertex)roundedVertices.get(count);
                        PointF previousVertex = previous.vertex;
                        previousRounded.vertex.set(previousVertex.x, previousVertex.y);
                        PointF previousOut = previous.controlPointOut;
                        previousRounded.controlPointOut.set(previousOut.x, previousOut.y);
                        PointF currentIn = current.controlPointIn;
                        currentRounded.controlPointIn.set(currentIn.x, currentIn.y);
                        ++count;
                     }
                  }

                  out = roundedShape;
               }
            }
         }
      }

      // resultPath is rebuilt even when the dataHolder branch returns another path.
      Interpolator.applyToPath(out, this.resultPath);
      if (this.dataHolder != null) {
         // The start and end caches are created together, once, the first time dataHolder is
         // present.
         if (this.startPathCache == null) {
            this.startPathCache = new Path();
            this.endPathCache = new Path();
         }

         // These paths hold the raw keyframe shapes, without blending or rounding; the start path
         // is passed twice when there is no end value.
         Interpolator.applyToPath(startShape, this.startPathCache);
         if (endValue != null) {
            Interpolator.applyToPath(endValue, this.endPathCache);
         }

         return (Path)this.dataHolder.updateAndResolve(keyframe.startFrame, keyframe.endFrame, this.startPathCache, endValue == null ? this.startPathCache : this.endPathCache, st, this.getTotalProgress(), this.totalFrames);
      } else {
         return this.resultPath;
      }
   }
}
