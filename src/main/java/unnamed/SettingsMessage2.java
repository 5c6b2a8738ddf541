/*
 * Message type holding a repeated list of items, with one shared default instance registered with
 * Session at class load. dispatch answers Session's numbered requests: initialization state,
 * schema info, new instances, builders, the default instance and a lazily created parser.
 * addAllItems appends in place when the list is mutable. Otherwise it first replaces the list with
 * a larger copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SettingsMessage2 extends Session {
   private static final SettingsMessage2 DEFAULT_INSTANCE;
   private static volatile MessageParser parser;
   private BaseItem items;

   static {
      SettingsMessage2 instance = new SettingsMessage2();
      DEFAULT_INSTANCE = instance;
      Session.registerDefaultInstance(SettingsMessage2.class, instance);
   }

   public SettingsMessage2() {
      // Starts with ProtoArrayList.EMPTY; addAllItems copies it before writing if it is not
      // mutable.
      this.items = ProtoArrayList.EMPTY;
   }

   public static SettingsBuilder2 newBuilder() {
      return (SettingsBuilder2)DEFAULT_INSTANCE.createBuilder();
   }

   public static SettingsMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dispatch(int methodToInvoke) {
      // Cases are methodToInvoke minus one, so request 1 maps to case 0 and request 7 to the
      // parser case 6. Request 2 has no case and throws.
      switch (methodToInvoke - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", SettingsItem.class};
            return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new SettingsMessage2();
         case 4:
            return new SettingsBuilder2(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking. The volatile field lets threads skip the lock once a parser
            // exists, and the second read inside the lock stops two parsers from being created.
            MessageParser cachedParser = parser;
            if (cachedParser == null) {
               synchronized(SettingsMessage2.class) {
                  cachedParser = parser;
                  if (cachedParser == null) {
                     cachedParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                     parser = cachedParser;
                  }
               }
            }

            return cachedParser;
         default:
            throw null;
      }
   }

   public final List getItems() {
      return this.items;
   }

   public final void addAllItems(ArrayList values) {
      BaseItem current = this.items;
      if (!((ProtoListBase)current).isMutable) {
         // The copy gets a capacity of twice the current size; for example, 3 items give room for
         // 6, and an empty list gives capacity 0.
         current = current.copyWithCapacity(current.size() << 1);
         this.items = current;
      }

      BaseHandler.addAll(values, current);
   }
}
