/*
 * Builder over a FilterRecord message. Every setter calls ensureMutable first and then writes
 * directly into the wrapped instance, so the wrapped message must be a FilterRecord for the casts
 * to succeed.
 */
package unnamed;

public final class BuilderWrapper extends BaseWrapper implements DefaultInstanceProvider {
   @Override
   public final LiteMessageBase getDefaultInstance() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      // Cloning returns a builder copy from cloneBuilder rather than using Object's field-by-field
      // clone.
      return this.cloneBuilder();
   }

   public final void setFilter(FilterSpec filter) {
      this.ensureMutable();
      ((FilterRecord) this.instance).setFilter(filter);
   }

   public final void setName(String name) {
      this.ensureMutable();
      ((FilterRecord) this.instance).setName(name);
   }

   public final void setData(DataPayload data) {
      this.ensureMutable();
      ((FilterRecord) this.instance).setData(data);
   }

   public BuilderWrapper(LiteMessageBase message) {
      super(message);
   }
}
