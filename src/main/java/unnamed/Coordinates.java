/*
 * An immutable pair of latitude and longitude, both fixed at construction.
 */
package unnamed;

public final class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
