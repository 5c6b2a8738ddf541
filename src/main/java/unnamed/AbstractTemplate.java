package unnamed;

public abstract class AbstractTemplate extends BaseMessage
{

    public AbstractTemplate()
    {
        super(0);
    }

    // The argument is ignored; the base always receives 0.
    public AbstractTemplate(int i)
    {
        super(0);
    }
}
