/*
 * Turns Looper log lines into trace slices. println sends lines starting with '>' to beginDispatch
 * and every other line to endDispatch. beginDispatch names a slice, stores that name in traceName
 * and opens the slice through N.M_y76mct or EarlyTraceEvent.a(). endDispatch closes a slice only
 * when traceName is set and always clears it, so an end line without a matching begin emits
 * nothing.
 */
package unnamed;

import android.util.Printer;

import internal.J.N;

import org.chromium.base.EarlyTraceEvent;
import org.chromium.base.TraceEvent;

public class TraceLooperPrinter implements Printer {
    public String traceName;

    public void beginDispatch(String logLine) {
        boolean lowOverheadTraceEnabled = EarlyTraceEvent.b();
        if (TraceEvent.a || lowOverheadTraceEnabled) {
            String runnableName;
            // When TraceEvent.c is set, a fixed filtered name replaces parsing.
            if (TraceEvent.c) {
                runnableName = "Looper.dispatch: EVENT_NAME_FILTERED";
            } else {
                String target;
                int targetEnd;
                // Searching starts at offset 18. The target is the text inside the first
                // parentheses, and the callback runs from two characters after '}' up to the next
                // ':'. For example, "...Handler (a.B) {1f} c.D@2: 0" becomes "Looper.dispatch:
                // a.B(c.D@2)".
                int targetStart = logLine.indexOf(40, 18);
                if (targetStart == -1) {
                    targetEnd = -1;
                } else {
                    targetEnd = logLine.indexOf(41, targetStart);
                }
                if (targetEnd != -1) {
                    target = logLine.substring(targetStart + 1, targetEnd);
                } else {
                    target = "";
                }
                int what = logLine.indexOf(125, 18);
                int callbackStart = -1;
                if (what == -1) {
                    callbackStart = -1;
                } else {
                    callbackStart = logLine.indexOf(58, what);
                }
                int callbackEnd = callbackStart;
                if (callbackEnd == -1) {
                    callbackEnd = logLine.length();
                }
                String callback = "";
                if (what != -1) {
                    callback = logLine.substring(what + 2, callbackEnd);
                }
                runnableName = StringConcat.concat("Looper.dispatch: ", target, "(", callback, ")");
            }
            this.traceName = runnableName;
            if (TraceEvent.a) {
                N.M_y76mct(runnableName);
            } else {
                EarlyTraceEvent.a();
            }
        }
    }

    public void endDispatch(String logLine) {
        boolean lowOverheadTraceEnabled = EarlyTraceEvent.b();
        if ((TraceEvent.a || lowOverheadTraceEnabled) && this.traceName != null) {
            if (TraceEvent.a) {
                N.MLJecZJ9();
            } else {
                EarlyTraceEvent.c();
            }
        }
        this.traceName = null;
    }

    @Override
    public final void println(String logLine) {
        if (logLine.startsWith(">")) {
            beginDispatch(logLine);
        } else {
            endDispatch(logLine);
        }
    }
}
