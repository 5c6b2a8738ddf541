package unnamed;

/** The kinds of consent a measurement setting can carry, in the order they are encoded. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
