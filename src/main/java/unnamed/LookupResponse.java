package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The answer of an account lookup: the users found (each a JSON object as text). */
public final class LookupResponse {
    public final List<String> users = new ArrayList<>();
}
