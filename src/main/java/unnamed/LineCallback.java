package unnamed;

/** Receives a response read line by line, such as a proxy's reply to CONNECT. */
public interface LineCallback {
    void parseStatusLine(String line);
}
