package unnamed;

public abstract class AbstractTokenizer extends BaseTokenizer {
    public final AppHelper tagNameBuffer;
    public String textValue;
    public boolean pendingFlag;
    public Attributes attributes;
    public final AppHelper attrNameBuffer;
    public final AppHelper attrValueBuffer;
    public boolean attrHasValue;

    public AbstractTokenizer(int initialState, ErrorReporter errors) {
        super(initialState);
        this.tagNameBuffer = new AppHelper((byte) 28);
        this.pendingFlag = false;
        this.attrNameBuffer = new AppHelper((byte) 28);
        this.attrValueBuffer = new AppHelper((byte) 28);
        this.attrHasValue = false;
        errors.getClass();
    }

    @Override
    public void onReset() {
        this.resetState();
    }

    public final void appendChar(char character, int index, int beginIndex) {
        attrValueBuffer.appendChar(character);
    }

    public final void appendCodePoints(int index, int beginIndex, int[] codePoints) {
        for (int cp : codePoints) {
            AppHelper buffer = this.attrValueBuffer;
            StringBuilder builder = (StringBuilder) buffer.builder;
            if (builder != null) {
                builder.appendCodePoint(cp);
            } else if ((String) buffer.target != null) {
                // Switch from the single string to a pooled builder once a second piece arrives.
                StringBuilder borrowed = BuilderPool.borrow();
                buffer.builder = borrowed;
                borrowed.append((String) buffer.target);
                buffer.target = null;
                ((StringBuilder) buffer.builder).appendCodePoint(cp);
            } else {
                buffer.target = String.valueOf(Character.toChars(cp));
            }
        }
    }

    public final void setTagText(String text) {
        String replaceSet = text.replace('\u0000', '\ufffd');
        this.tagNameBuffer.appendString(replaceSet);
        this.textValue = LanguageUtil.normalize(this.tagNameBuffer.buildString());
    }

    public final void setStringValue(String newValue) {
        this.tagNameBuffer.resetBuilder();
        this.tagNameBuffer.target = newValue;
        this.textValue = LanguageUtil.normalize(this.tagNameBuffer.buildString());
    }

    public final void finishAttribute() {
        if (this.attributes == null) {
            this.attributes = new Attributes();
        }
        boolean attrNamePresent = this.attrNameBuffer.hasContent();
        if (attrNamePresent && this.attributes.size() < 512) {
            String trimmedName = this.attrNameBuffer.buildString().trim();
            if (!trimmedName.isEmpty()) {
                String value = this.attrValueBuffer.hasContent() ? this.attrValueBuffer.buildString() : this.attrHasValue ? "" : null;
                this.attributes.put(trimmedName, value);
            }
        }

        this.attrNameBuffer.resetBuilder();
        this.attrValueBuffer.resetBuilder();
        this.attrHasValue = false;
    }

    public final String getRequiredName() {
        if (this.textValue != null && !this.textValue.isEmpty()) {
            return this.textValue;
        }
        throw new IllegalStateFail("Must be false");
    }

    public AbstractTokenizer resetState() {
        this.startPos = -1;
        this.endPos = -1;
        this.tagNameBuffer.resetBuilder();
        this.textValue = null;
        this.pendingFlag = false;
        this.attributes = null;
        this.attrNameBuffer.resetBuilder();
        this.attrValueBuffer.resetBuilder();
        this.attrHasValue = false;
        return this;
    }

    public final String getTextOrUnset() {
        String textValue = this.tagNameBuffer.buildString();
        return !textValue.isEmpty() ? textValue : "[unset]";
    }

}
