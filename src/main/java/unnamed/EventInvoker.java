package unnamed;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Forwards one format event to a listener, choosing the callback by the event type given at
 * construction.
 */
public final class EventInvoker implements ListenerSet.Event {
   public final byte eventType;
   public final AnalyticsListener.EventTime eventOwner;
   public final Format eventTarget;
   public final DecoderReuseEvaluation evaluation;


   public EventInvoker(AnalyticsListener.EventTime owner, Format target, DecoderReuseEvaluation evaluation, byte type) {
      this.eventType = type;
      this.eventOwner = owner;
      this.eventTarget = target;
      this.evaluation = evaluation;
   }

   @Override
   public final void invoke(Object event) {
      byte type = this.eventType;
      Format target = this.eventTarget;
      AnalyticsListener.EventTime owner = this.eventOwner;
      AnalyticsListener listener = (AnalyticsListener)event;
      switch(type) {
      // Type 0 means a plain format change; every other type is sent to the alternate callback.
      // (Type 0 is the video input format, event 1017; the other is the audio input format.)
      case 0:
         listener.onVideoInputFormatChanged(owner, target, this.evaluation);
         break;
      default:
         listener.onAudioInputFormatChanged(owner, target, this.evaluation);
         break;
      }

   }
}
