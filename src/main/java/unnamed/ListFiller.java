package unnamed;

import ads_mobile_sdk.au0;
import ads_mobile_sdk.cu0;
import ads_mobile_sdk.j;
import ads_mobile_sdk.kv0;
import ads_mobile_sdk.wm1;

import java.util.ArrayList;

public final class ListFiller extends au0 {
   public ListFiller(cu0 instance) {
      super(instance);
   }

   public final void fillList(ArrayList values) {
      b();
      kv0 message = (kv0) this.b;
      RepeatedFieldList current = kv0.R(message);
      // A list that cannot be modified is replaced by a copy with twice its size
      if (!((j) current).a) {
         wm1 list = (wm1) current;
         kv0.d0(message, list.a(list.c << 1));
      }

      // Reads the list from the message again so the values go into the replacement list, not the
      // old one.
      au0.a(values, kv0.R(message));
   }
}
