package unnamed;

public final class ValueHolder {
   public final FormatHolder value;

   public ValueHolder(FormatHolder value) {
      this.value = value;
   }
}
