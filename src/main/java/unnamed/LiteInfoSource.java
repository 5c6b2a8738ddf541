package unnamed;

/** A source of message layouts for the protocol-buffer runtime. */
public interface LiteInfoSource {
}
