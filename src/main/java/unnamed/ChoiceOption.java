package unnamed;

/**
 * One row of a settings choice dialog: the value stored when it is picked, its title and a short
 * description.
 */
public final class ChoiceOption {
    public final String value;
    public final String title;
    public final String subtitle;

    public ChoiceOption(String value, String title, String subtitle) {
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
    }
}
