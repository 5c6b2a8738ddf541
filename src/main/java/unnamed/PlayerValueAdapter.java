package unnamed;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerValueAdapter implements Consumer2, Consumer3, LongProvider, Callback4 {
    public final byte kind;
    public final ExoPlayer player;

    public PlayerValueAdapter(ExoPlayer playerImpl, byte b) {
        this.kind = b;
        this.player = playerImpl;
    }

    @Override
    public final void bindListener(Object obj, EventFlags flags) {
        ((PlayerEventListener2) obj).onEvents(this.player.stream, new ListenerAdapter(flags));
    }

    @Override
    public final void invoke(Object obj) {
        byte b = this.kind;
        ExoPlayer playerImpl = this.player;
        PlayerEventListener2 playerEventListener2 = (PlayerEventListener2) obj;
        switch (b) {
            case 3:
                playerEventListener2.setVideoSelection(playerImpl.videoSelection);
                break;
            default:
                playerEventListener2.setAudioSelection(playerImpl.audioSelection);
                break;
        }
    }

    @Override
    public final long get() {
        byte b = this.kind;
        ExoPlayer playerImpl = this.player;
        switch (b) {
            case 5:
                return playerImpl.getCurrentPosition();
            case 6:
                return playerImpl.getContentPosition();
            case 7:
                return playerImpl.getTotalBufferedDuration();
            case 8:
                return playerImpl.getBufferedPosition();
            default:
                return playerImpl.getDuration();
        }
    }

    @Override
    public final void onTracksChanged(Tracker evt) {
        this.player.dispatchEvent(evt);
    }
}
