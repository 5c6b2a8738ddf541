package unnamed;

public final class ContainsOrMatchesEvaluator extends AbstractKeyFilter 
{
    public final byte type;
    public final Object value;
    
    public ContainsOrMatchesEvaluator(String 
    text)
    {
        super();
        this.type = 0;
        StringBuilder builder = StringUtils.obtainBuilder();
        StringUtils.appendNormalizedWhitespace(text, builder, false);
        this.value = CaseUtil.lowerCase(StringUtils.releaseBuilder(builder));
    }
    
    public ContainsOrMatchesEvaluator(RegexPattern pattern)
    {
        super();
        this.type = 1;
        this.value = pattern;
    }
    
    @Override
    public final int cost()
    {
        return (this.value instanceof String ? 6 : 8);
    }
    
    @Override
    public final boolean accepts(HtmlElement data)
    {
        return (this.value instanceof String ? CaseUtil.lowerCase(data.text()).contains((CharSequence) this.value) : ((RegexPattern) 
        this.value).matcher(data.text()).find());
    }
    
    @Override
    public final String toString()
    {
        if(this.value instanceof String)
            return ConcatHelper.concat(":contains(", (String) this.value, ")");
        
        return String.format(":matches(%s)", this.value);
    }
}
