package unnamed;

/** What the push topic operations need to know about the app (its Firebase sender setup). */
public class MessagingMetadata {
}
