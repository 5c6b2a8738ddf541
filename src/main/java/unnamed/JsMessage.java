/*
 * An immutable value holding channel, type, session id, payload and reply id. equals, hashCode and
 * toString let messages be compared, stored in hashed collections and logged.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;

import java.util.Objects;

/**
 * An internal model of a JavaScript message used to represent messages sent to or received from
 * JavaScript.
 */
public final class JsMessage {
    public final JavaScriptMessage.MsgChannel command;
    public final Object data;
    public final String sid;
    public final JavaScriptMessage.MsgType type;
    public final String replyToMessageId;

    public JsMessage(JavaScriptMessage.MsgChannel command,
              JavaScriptMessage.MsgType type, String sid, Object data,
              String replyToMessageId) {
        this.command = command;
        this.type = type;
        this.sid = sid;
        this.data = data;
        this.replyToMessageId = replyToMessageId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this check admits no subclass that could make equality
        // asymmetric.
        if (!(obj instanceof JsMessage)) {
            return false;
        }
        JsMessage other = (JsMessage) obj;
        // Channel and type are compared by reference, while data, sid and reply id go through
        // Objects.equals, which treats two nulls as equal.
        if (this.command != other.command) {
            return false;
        }

        if (!Objects.equals(this.data, other.data)) {
            return false;
        }

        if (!Objects.equals(this.sid, other.sid)) {
            return false;
        }

        if (this.type != other.type) {
            return false;
        }

        if (!Objects.equals(this.replyToMessageId, other.replyToMessageId)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // replyToMessageId is left out of the hash. This stays consistent with equals because
        // equal messages still match on the four hashed fields, but messages that differ only in
        // reply id get the same hash.
        return Objects.hash(command, data, sid, type);
    }

    @Override
    public final String toString() {
        // The output is labelled JavaScriptMessage, not the class name.
        return String.format("JavaScriptMessage [command=%s, type=%s, sid=%s, data=%s, "
                + "replyToMessageId=%s]",
                this.command, this.type, this.sid, this.data, this.replyToMessageId);
    }

}
