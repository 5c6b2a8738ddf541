/*
 * Item base with an enabled flag, parent, title and summary; subclasses implement bind, and
 * getName defaults to null.
 */
package unnamed;

public abstract class BaseItem2 {
    public boolean enabled = false;
    public ParentRef parent;
    public CharSequence title;
    public CharSequence summary;

    public abstract void bind(ConfigCache configCache);

    public String getName() {
        return null;
    }
}
