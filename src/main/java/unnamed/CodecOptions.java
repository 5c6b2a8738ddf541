/*
 * Holds mutable codec settings, with defaults of base mode, the shared default charset, strict on
 * and level 1. clone copies every field, looks mode and charset up again by name, and returns null
 * after logging if cloning fails.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CodecOptions implements Cloneable
{
    public Mode mode = Mode.base;
    public Charset charset = Defaults3.DEFAULT_CHARSET;
    public boolean strict = true;
    public int level = 1;

    @Override
    public final CodecOptions clone()
    {
        CodecOptions codecOptions;

        try
        {
            codecOptions = (CodecOptions) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            Logger4.error(e);
            return null;
        }

        codecOptions.charset = Charset.forName(this.charset.name());
        codecOptions.mode = Mode.valueOf(this.mode.name());

        return codecOptions;
    }
}
