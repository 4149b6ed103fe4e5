/*
 * A started service puts one overlay view over other apps and drives it from its start intent. The
 * WebView loads the "url" extra, back starts listview with the "search" extra, and close removes
 * the overlay and stops the service. The windowManager and window fields are shared by
 * onStartCommand and both click listeners. window stays null until the first start and is reset by
 * close, so the next start builds a new overlay.
 */
package video.tube.you.videofloat;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Floating player: shows the "url" extra in a small window over other apps. Close removes the
 * window and stops the service; back opens the app's results for the "search" extra.
 */
public class minim extends Service {
    /**
     * Kept from the first start because close must remove the view through this same manager.
     */
    WindowManager windowManager;
    View window;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets clients start this service but not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Final so the back listener can capture it; because listeners are replaced on every
        // start, back uses the search of the latest start.
        final String search = intent.getStringExtra("search");

        // A second start reuses the window that is already shown.
        if (window == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            window = LayoutInflater.from(this).inflate(R.layout.minim, null);
            // The window wraps its content. It uses the overlay type on Android O and later, where
            // TYPE_PHONE is deprecated for this use, and TYPE_PHONE before that. It is not
            // focusable, so key input stays with the app below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Anchors the overlay at the top-left corner of the screen.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            windowManager.addView(window, params);
        }

        // This runs on every start, so it replaces the listeners set on the same views by an
        // earlier start.
        window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing window after removeView makes the next onStartCommand inflate and add a
                // fresh view instead of reusing the removed one.
                windowManager.removeView(window);
                window = null;
                stopSelf();
            }
        });
        window.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(minim.this, listview.class);
                i.putExtra("search", search);
                // A service has no task of its own, so the activity needs this flag to start.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        ((WebView) window.findViewById(R.id.webview)).loadUrl(intent.getStringExtra("url"));
        // If the system kills the service, it is not recreated until startService is called again.
        return START_NOT_STICKY;
    }
}
