package unnamed;

/**
 * One server of a live sports stream: the source name of the server and the stream's id on it;
 * together they form the stream endpoint path.
 */
public class ServerRef {
    public String source;
    public String id;
}
