/*
 * Presents leanback ImageCardView cards. The bound item's class decides what is shown: a CardItem
 * shows its title and a drawable resource, a Channel its name and logo, a Video its title and
 * poster. Remote images download on a shared two-thread pool and are posted back to the main
 * thread. Each card's tag holds the URL it last asked for, and a finished download is applied only
 * if the tag still matches it.
 */
package app.zaldero.com.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import app.zaldero.player_lib.CardItem;
import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cards of the old TV screens, by kind: 1 a channel, 2 a sports channel, 3 a first-screen
 * card (title and icon), 4 a movie. Channel logos and movie posters load in the background.
 */
public class CardPresenter extends Presenter {
    /**
     * These are the main image dimensions passed to setMainImageDimensions, in pixels.
     */
    public static final int CARD_WIDTH = 313;
    public static final int CARD_HEIGHT = 176;
    /**
     * The pool is shared by every presenter instance, so at most two downloads run at once and the
     * rest queue.
     */
    public static final ExecutorService imageLoader = Executors.newFixedThreadPool(2);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only kind 2 changes binding, by setting a fixed content text on channel cards.
     */
    public final int kind;

    public CardPresenter(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(parent.getContext());
        // Cards are made focusable so the remote can move between them, in touch mode as well.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // The old picture is cleared first, so a recycled card does not show the previous item
        // while the new image loads.
        cardView.setMainImage(null);
        if (item instanceof CardItem) {
            CardItem card = (CardItem) item;
            cardView.setTitleText(card.title);
            // A CardItem's icon comes from resources, with no download.
            cardView.setMainImage(cardView.getContext().getDrawable(card.iconResId));
        } else if (item instanceof Channel) {
            Channel channel = (Channel) item;
            cardView.setTitleText(channel.name);
            // For kinds other than 2 the content text is set to null, clearing text left over from
            // a recycled card.
            cardView.setContentText(kind == 2 ? "\u0648\u0631\u0632\u0634\u06cc" : null);
            loadImage(cardView, channel.logo);
        } else if (item instanceof Video) {
            Video video = (Video) item;
            cardView.setTitleText(video.title);
            loadImage(cardView, video.poster);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Clearing the tag makes any download still pending for this card fail the tag check and
        // be dropped.
        cardView.setTag(null);
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }

    /** Loads an http(s) image into the card, unless the card was bound to another item meanwhile. */
    public static void loadImage(ImageCardView cardView, String imageUrl) {
        // The tag is set even for an unusable URL, so an earlier pending load for this card is
        // discarded.
        cardView.setTag(imageUrl);
        // Only strings starting with "http" are fetched. A null or local path leaves the image
        // empty.
        if (imageUrl == null || !imageUrl.startsWith("http")) {
            return;
        }
        imageLoader.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                // Both the connect and read timeouts are eight seconds.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            Bitmap loaded = bitmap;
            if (loaded != null) {
                mainHandler.post(() -> {
                    // For example, a card bound to URL A and rebound to B before A finishes has
                    // tag B, so A's bitmap is dropped.
                    if (imageUrl.equals(cardView.getTag())) {
                        cardView.setMainImage(new BitmapDrawable(cardView.getResources(), loaded));
                    }
                });
            }
        });
    }
}
