package unnamed;

public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShapeSpec shapeAppearanceModel);
}
