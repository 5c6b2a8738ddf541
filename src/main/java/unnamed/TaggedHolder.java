package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import app.zaldero.com.Search;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * Which role an instance plays is fixed by kind and by the type of target. Each interface method
 * casts target to the type it expects, so calling it on an instance built for another role throws
 * ClassCastException.
 */
// Left out: the forms for WebViewStartUpCallbackBoundaryInterface (webkit start-up internals), StatusCallback
// (Play services remote-call internals), Continuation/OnCompleteListener (Task bridges of Firebase internals),
// InstanceFactory (Gson's constructor constructor), Releasable, CipherFactory (Tink), the Guava splitter and Play
// services availability cache; SuccessListener names a class, not an interface. No app code creates those kinds.
public final class TaggedHolder implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
   public final byte kind;
   public final Object target;

   public TaggedHolder(byte kind) {
      this.kind = kind;
      // Kind 8 gets an empty list. Every other kind passed here gets the version cache that
      // getAvailability reads.
      switch (kind) {
         case 8:
            this.target = new ArrayList();
            return;
         default:
            // Left out: the AvailabilityChecker load (Play services availability cache, see the class comment).
            this.target = new SparseIntArray();
            return;
      }
   }

   // Left out: kinds 14 (a context loader task) and 1 (window insets controller internals); nothing creates them.

   public TaggedHolder(Object unused, Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public TaggedHolder(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   // Left out: createSplitter, close2 and createInstance (Guava splitter, a buffer wrapper, Gson internals).

   /**
    * The trending adapter may not exist yet, and visibility is refreshed either way.
    */
   public void dismiss() {
      Search search = (Search)this.target;
      MainHomeAdapter adapter = search.trendingAdapter;
      if (adapter != null) {
         adapter.setItems(null);
      }

      search.updateTrendingVisibility();
   }

   // Left out: getAvailability, equals/hashCode of kind 16 (IMA AdPodInfo) and getCipher (Tink).

   public void handleReactionResponse(JSONObject response) {
      PushTokenManager reactionState = null;
      Object result = null;
      JSONObject data;
      // Anything other than success=true with a data object ends as a null state with code 0.
      if (response != null && response.optBoolean("success")) {
         data = response.optJSONObject("data");
      } else {
         data = null;
      }

      if (data != null) {
         String reaction = data.optString("reaction");
         Object likeValue = data.opt("like_count");
         Object dislikeValue = data.opt("dislike_count");
         // Any other reaction value is treated as a failed response.
         if ("like".equals(reaction) || "dislike".equals(reaction) || "none".equals(reaction)) {
            Long likeCount = null;
            Long dislikeCount = null;
            if (likeValue != null) {
               try {
                  // Parsing the text form accepts both JSON numbers and numeric strings. A
                  // negative or unparseable count becomes null without rejecting the reaction.
                  long parsed = Long.parseLong(likeValue.toString());
                  if (parsed >= 0L) {
                     likeCount = parsed;
                  }
               } catch (NumberFormatException e) {
                  likeCount = null;
               }
            }

            if (dislikeValue != null) {
               try {
                  long parsed = Long.parseLong(dislikeValue.toString());
                  if (parsed >= 0L) {
                     dislikeCount = parsed;
                  }
               } catch (NumberFormatException e) {
               }
            }

            // result is set exactly when the state is built, so code 200 always comes with a
            // non-null state.
            reactionState = new PushTokenManager(reaction, likeCount, dislikeCount, (byte) 28);
            result = reactionState;
         }
      }

      ((ReactionCallback)this.target).deliver(reactionState, result == null ? 0 : 200);
   }

   // Left out: hashCode of kind 16 and onComplete (a Task-to-future bridge).

   @Override
   public void onConsentFormLoadSuccess(ConsentForm form) {
      ((AtomicReference)this.target).set(form);
   }

   public void onError(String error) {
      int code = 0;
      // "user_not_logged_in" gives 401 and "timeout:504" gives 504. Text after the last colon that
      // is not a number keeps the earlier code.
      if ("user_not_logged_in".equals(error)) {
         code = 401;
      }

      if (error != null && error.contains(":")) {
         try {
            int separator = error.lastIndexOf(':');
            code = Integer.parseInt(error.substring(separator + 1));
         } catch (NumberFormatException e) {
         }
      }

      ((ReactionCallback)this.target).deliver(null, code);
   }

   // Left out: onFailure(url, statusCode, error, data, headers), an HTTP-client copy's failure callback
   // (FailureCallback) forwarding to a dispatcher that no class holds; no app code creates that form.

   // Left out: onResult/onStatus (Play services remote results), onSuccess(InvocationHandler) (webkit start-up),
   // splitToList, then(Task) and toString of kind 16 (IMA AdPodInfo).

}
