package unnamed;

public final class ValueHolder {
   public final FormatHolder value;
   /** Kind 28: the compressed avatar image (TaskRunnable4 kind 20 fills it, kind 21 uploads it). */
   public Object data;
   public byte kind;

   public ValueHolder(FormatHolder value) {
      this.value = value;
   }

   public ValueHolder(Object data, byte kind) {
      this.value = null;
      this.data = data;
      this.kind = kind;
   }
}
