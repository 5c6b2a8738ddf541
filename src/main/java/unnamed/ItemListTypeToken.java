package unnamed;

import java.util.List;

class ItemListTypeToken extends GenericTypeToken<List<Channel>> {
    public ItemListTypeToken() {}
}
