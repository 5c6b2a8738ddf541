/*
 * Keeps a default instance, which must not be mutable, and a working instance obtained from
 * dispatch(4) on it. build freezes the working instance, checks that it is initialized and returns
 * it. ensureMutable swaps a frozen working instance for a fresh object with the same contents.
 * clone gives a new builder the frozen instance.
 */
package unnamed;

/**
 * Builder that works on a mutable copy of a message's default instance.
 */
public abstract class MessageBuilder 
    implements 
    Cloneable {
    
    public final AbstractMessage defaultInstance;
    public AbstractMessage instance;
    
    public MessageBuilder(AbstractMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            Log2.argumentError("Default instance must be immutable.");
            throw null;
        }
        this.instance = (AbstractMessage) defaultInstance.dispatch(4);
    }
    
    public final AbstractMessage build() {
        boolean isMutable = this.instance.isMutable();
        AbstractMessage abstractMessage = this.instance;
        if (isMutable) {
            abstractMessage.makeImmutable();
            abstractMessage = this.instance;
        }
        // 1: known initialized, 0: known uninitialized, otherwise compute it
        boolean initialized = true;
        // Only the undecided case looks up the schema by the message's class, and it calls
        // dispatch(2) after asking.
        byte byteValue = (Byte) abstractMessage.dispatch(1);
        if (byteValue != 1) {
            if (byteValue == 0) {
                initialized = false;
            } else {
                initialized = SchemaRegistry.INSTANCE.schemaFor(abstractMessage.getClass()).isInitialized(abstractMessage);
                abstractMessage.dispatch(2);
            }
        }
        if (!initialized) {
            throw new UninitializedException(
                "Message was missing required fields.  (Lite runtime could not determine which fields were missing).", 
                (byte) 20);
        }
        return abstractMessage;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            AbstractMessage abstractMessage = (AbstractMessage) this.defaultInstance.dispatch(4);
            AbstractMessage abstractMessage2 = this.instance;
            // Merging the frozen contents into the fresh object keeps all earlier edits. The
            // frozen instance, which build may have returned or clone shared, is left unchanged.
            SchemaRegistry.INSTANCE.schemaFor(abstractMessage.getClass()).mergeFrom(abstractMessage, abstractMessage2);
            this.instance = abstractMessage;
        }
    }
    
    @Override
    public final Object clone() {
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dispatch(5);
        boolean isMutable = this.instance.isMutable();
        AbstractMessage abstractMessage = this.instance;
        if (isMutable) {
            // The instance is frozen before it is shared, so each builder's ensureMutable copies
            // it before any further write.
            abstractMessage.makeImmutable();
            builder.instance = this.instance;
            return builder;
        }
        builder.instance = abstractMessage;
        return builder;
    }
}
