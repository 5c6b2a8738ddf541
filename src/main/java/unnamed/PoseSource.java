/*
 * Interface for writing a pose for a sensor time into a caller's array, and for resetting.
 */
package unnamed;

public interface PoseSource {

    void getPose(long sensorTime, float[] poseOut);

    void reset();
}
