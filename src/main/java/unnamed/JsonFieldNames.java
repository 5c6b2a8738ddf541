package unnamed;

public abstract class JsonFieldNames 
{
    public static final DataHolder fieldNames = DataHolder.escapeJsonStrings("nm", "c", "o", "fillEnabled", "r", "hd");
}
