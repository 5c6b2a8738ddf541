/*
 * Parcelable wrapper around an Algorithm that is built from, and written as, its integer COSE
 * value. fromCoseValue resolves an integer by checking EC algorithms first and then symmetric
 * ones, and returns a new wrapper for the first match. Equality compares only COSE values, and
 * writeToParcel stores just that integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class CoseAlgorithm implements Parcelable {
    @NonNull
    public static final Creator<CoseAlgorithm> CREATOR = new AlgorithmCreator((byte) 18);
    public final Algorithm algorithm;

    public CoseAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    public static CoseAlgorithm fromCoseValue(int i) {
        Algorithm found;
        // The value -262 is mapped to EcAlgorithm.RS1 directly, before either enum is searched.
        if (i == -262) {
            found = EcAlgorithm.RS1;
        } else {
            EcAlgorithm[] ecAlgorithms = EcAlgorithm.values();
            int length = ecAlgorithms.length;
            int ecIndex = 0;
            search:
            while (true) {
                // Once the EC values are exhausted, the symmetric enum is scanned; a value present
                // in both enums resolves to the EC entry.
                if (ecIndex >= length) {
                    SymmetricAlgorithm[] symmetricAlgorithms = SymmetricAlgorithm.values();
                    int symmetricCount = symmetricAlgorithms.length;
                    int symmetricIndex = 0;
                    while (true) {
                        if (symmetricIndex < symmetricCount) {
                            SymmetricAlgorithm symmetricAlgorithm = symmetricAlgorithms[symmetricIndex];
                            if (symmetricAlgorithm.coseValue == i) {
                                found = symmetricAlgorithm;
                                break search;
                            }
                            symmetricIndex++;
                        } else {
                            // When no enum matches, the checked exception escapes unchecked
                            // through rethrow, so fromCoseValue needs no throws clause.
                            throw rethrow(new UnsupportedAlgorithmException(BulletFormatter.format(i, "Algorithm with COSE value ", " not supported")));
                        }
                    }
                } else {
                    EcAlgorithm ecAlgorithm = ecAlgorithms[ecIndex];
                    if (ecAlgorithm.coseValue == i) {
                        found = ecAlgorithm;
                        break;
                    }
                    ecIndex++;
                }
            }
        }
        CoseAlgorithm coseAlgorithm = new CoseAlgorithm(found);
        return coseAlgorithm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CoseAlgorithm) || this.algorithm.getCoseValue() != ((CoseAlgorithm) object).algorithm.getCoseValue()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the algorithm object itself rather than its COSE value.
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Only the COSE integer is written, so the parcel form holds no other state.
        parcel.writeInt(this.algorithm.getCoseValue());
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
