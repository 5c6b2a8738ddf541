package unnamed;

public final class TitledKind {
    public byte kind;
    public String title;
}
