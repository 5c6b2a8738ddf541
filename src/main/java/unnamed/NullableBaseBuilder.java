/*
 * Base builder that passes null for all nine NullableBuilder constructor arguments.
 */
package unnamed;

public abstract class NullableBaseBuilder extends NullableBuilder
{
    protected NullableBaseBuilder()
    {
        super(null, null, null, null, null, null, null, null, null);
    }
}
