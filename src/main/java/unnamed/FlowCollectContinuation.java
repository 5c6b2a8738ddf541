/*
 * invokeSuspend stores the resumed value in result and calls flow.collect again with a null
 * collector and this continuation, so collect can continue from the state kept in these fields.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends ContinuationImpl {
        public Object result;

        public int label;

        public FlowCollectorState stateMachine;

        public final SourceFlow flow;

        public FlowCollectContinuation(SourceFlow flow, Continuation completion) {
            super( completion );
            this.flow = flow;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Flags the continuation as resumed so collect picks up its saved state.
            label |= 0x80000000;
            return flow.collect( null, this );
        }
    }
