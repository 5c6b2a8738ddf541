package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.zaldero.com.Views.ProfileActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The result of ProfileActivity's photo picker (AvatarTask kind 0 launches it). A picked image is
 * scaled and compressed off the main thread (TaskRunnable4 kind 20), which hands the bytes to the
 * upload step (kind 21) on the main thread. Backing out of the picker changes nothing.
 */
public final class AvatarPickCallback implements ActivityResultCallback<Uri> {
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newSingleThreadExecutor();

    public final ProfileActivity activity;

    public AvatarPickCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri imageUri) {
        if (imageUri == null || activity.isFinishing()) {
            return;
        }
        activity.setLoadingState(true);
        IMAGE_EXECUTOR.execute(new TaskRunnable4(activity, imageUri, (byte) 20));
    }
}
