package com.cyrovio.al_quranoffline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: runs the main looper, opens the activity that a screen started,
 * and reaches the rows and dialogs that a user sees.
 */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Runs the screen through resume, then the looper, so work it posts while opening is done
        // before the caller reads it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the activity that the given one started last; fails when it started none.
     */
    public static Activity openStarted(Activity from) throws ClassNotFoundException {
        // This takes the intent off the recorded list, so a second call does not return it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the visible area; without the scroll a far row has
        // no holder and the next line throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The drawable resource that an image view shows.
     */
    public static int image(View parent, int id) {
        // Works only for drawables loaded from a resource id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Lets the media player stream this URL: it is ready at once and ends after durationMs.
     */
    public static void playable(String url, int durationMs) {
        // The 0 is the preparation delay, so the stream is ready on the first looper run after it
        // is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    public static AlertDialog alertDialog() {
        // The latest dialog shown; the cast fails when it is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String title(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    public static void choose(AlertDialog dialog, int position) {
        // Clicks by list position, as a tap on that entry.
        shadowOf(dialog.getListView()).performItemClick(position);
        idle();
    }
}
