package unnamed;

/** Something whose 3x3 matrix an AppHelper (variant 18) prints. */
public interface MatrixSource {
}
