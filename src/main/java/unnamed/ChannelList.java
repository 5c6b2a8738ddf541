package unnamed;

// The type of PlayerActivity.channelListData, a field nothing reads or writes: no member is called
// on it. (FavoritesTouchCallback named the same type for a favourites entry; browse pointed those
// lines at FavoriteItem.)
public final class ChannelList {
}
