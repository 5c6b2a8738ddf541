package unnamed;

/** The nine values of a 3x3 matrix, row by row. */
public class MatrixValues {
    public final float[] values = new float[9];

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < 9; i++) {
            if (i > 0) {
                sb.append(i % 3 == 0 ? "; " : ", ");
            }
            sb.append(values[i]);
        }
        return sb.append(']').toString();
    }
}
