package unnamed;

/**
 * A view-state target of ViewStateBinder kinds 6 to 19: each kind hands it one flag value
 * (0, 2, 4, 8, 64, 128, 256, 512 or 1024) to apply.
 */
public interface FlagHolder {
    void applyFlags(int flags);
}
