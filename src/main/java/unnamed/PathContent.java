/*
 * Supplies an Android Path for a shape whose outline comes from a keyframed ShapeAnimation. The
 * constructor adds the animation to the layer and listens to it. setContents also listens to trim
 * and modifier contents, so a change in any of them calls onPathInvalidated, which clears
 * pathDirty and asks the drawable to redraw. getPath rebuilds the path only after such a change or
 * when a value callback is set, and otherwise returns the cached path.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class PathContent implements PathElement, ChangeListener, KeyPathTarget {
    public final Path path;
    public final DeviceFetchHandler pathBuilder;
    public final String name;
    public final boolean hidden;
    public final MessageSink drawable;
    public final ShapeAnimation contents;
    /**
     * True means the path field holds a built result that getPath may reuse. onPathInvalidated
     * resets it to false.
     */
    public boolean pathDirty;

    public PathContent(MessageSink messageSink, LayerHost layer, ShapeData shapeData) {
        this.path = new Path();
        // The target list of this object collects the trims that getPath applies to the built
        // path.
        this.pathBuilder = new DeviceFetchHandler((byte) 11);
        this.name = shapeData.name;
        this.hidden = shapeData.hidden;
        this.drawable = messageSink;
        ShapeValue shapeValue = shapeData.shapePath;
        ShapeAnimation animation = new ShapeAnimation((List)shapeValue.keyframes);
        this.contents = animation;
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
    }

    @Override
    public final void onPathInvalidated() {
        this.pathDirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        java.util.ArrayList arrayList = null;
        for (int i = 0; i < ((ArrayList)list).size(); ++i) {
            ContentElement element = (ContentElement)((ArrayList)list).get(i);
            // Only trims with type 1 are applied here. Other contents go on to the modifier check.
            if (element instanceof TrimContent && ((TrimContent)element).type == 1) {
                TrimContent trim = (TrimContent)element;
                List items = (List)this.pathBuilder.target;
                ArrayList trimList = (ArrayList)items;
                trimList.add(trim);
                trim.addListener(this);
                continue;
            }
            if (!(element instanceof ModifierContent)) continue;
            // The list is made lazily, so shapeModifiers stays null when no modifier is present.
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            ModifierContent modifier = (ModifierContent)element;
            modifier.animation.addUpdateListener(this);
            arrayList.add(modifier);
        }
        // The list replaces any list set by an earlier call.
        this.contents.shapeModifiers = arrayList;
    }

    @Override
    public final void setValueCallback(android.graphics.ColorFilter colorFilter, DataHolder dataHolder) {
        // The key is compared by reference with SHAPE_PATH.
        if (colorFilter == PropertyKeys.SHAPE_PATH) {
            this.contents.setValueCallback(dataHolder);
        }
    }

    @Override
    public final void resolveKeyPath(PathKey keyPath, int depth, ArrayList arrayList, PathKey currentPartialKeyPath) {
        Interpolator.resolveKeyPath(keyPath, depth, arrayList, currentPartialKeyPath, this);
    }

    @Override
    public final Path getPath() {
        KeyframeAnimation animation = this.contents;
        // A set value callback forces a rebuild even when the cached path is valid.
        if (this.pathDirty && animation.valueCallback == null) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path, which is marked as built.
        if (this.hidden) {
            this.pathDirty = true;
            return this.path;
        }
        Path path = (Path)animation.getValue();
        // A null value leaves an empty path and pathDirty unset, so the next call tries again.
        if (path == null) {
            return this.path;
        }
        this.path.set(path);
        // The even-odd fill type is applied before the trims.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.pathBuilder.applyShapeTransforms(this.path);
        this.pathDirty = true;
        return this.path;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
