package unnamed;

/** An open socket whose incoming data and end of stream go to the callbacks set (null detaches them). */
public interface SocketConnection {
    void setDataCallback(Object callback);

    void setEndCallback(Object callback);
}
