package video.tube.you.videofloat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-in backend once on a free port and points the Firebase value "url" at it.
 */
final class TestBackend {

    static String url;

    static String start() throws IOException {
        if (url == null) {
            url = "http://127.0.0.1:" + backend.Backend.start(0).getAddress().getPort();
            System.setProperty("firebase.url", url);
        }
        return url;
    }

    /**
     * Runs what the main thread has queued, waits for the AsyncTasks queued so far, and again, as
     * their results queue more (the thumbnails).
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idle();
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            done.get(20, TimeUnit.SECONDS);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Gives "url" its value anew, as a write to the database would, and settles. */
    static void changeUrl() throws Exception {
        FirebaseDatabase.getInstance().getReference("url").setValue(url);
        settle();
    }
}
