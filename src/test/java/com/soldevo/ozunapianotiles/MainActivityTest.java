/*
 * Robolectric tests of the home screen and the game it opens. Most tests store ads consent first,
 * so the song list is built straight away. They drive dialogs and rows with clicks and drain the
 * main looper so that posted work runs before the checks. Started activities are read back from
 * the shadow rather than launched. The game is the exception: it is built from the captured
 * intent.
 */
package com.soldevo.ozunapianotiles;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so onCreate's consent check has happened by the time
     * this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs whatever the click posted, such as a dialog dismissal, before
     * the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With stored consent, onCreate runs the start task directly: no consent dialog appears and
     * binding is set.
     */
    private static MainActivity startWithConsent() {
        App.putBoolean("ads_consent", true);
        return start();
    }

    @Test
    public void consentIsAskedOnStartUntilAccepted() {
        // With nothing stored, the consent dialog shows and binding stays null until the task
        // runs.
        MainActivity declined = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(declined.binding);
        click(dialog.findViewById(R.id.decline_button));
        assertTrue(declined.isFinishing());
        assertFalse(dialog.isShowing());

        // Declining only finished the first activity and stored nothing, so a new start asks
        // again.
        MainActivity accepted = start();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting runs the start task, which binds a list of three songs.
        click(dialog.findViewById(R.id.accept_button));
        assertFalse(dialog.isShowing());
        assertEquals(3, accepted.binding.recyclerView.getChildCount());

        // Acceptance is stored, so a third start builds the list at once and opens no new dialog;
        // the latest dialog is still the accepted one.
        assertNotNull(start().binding);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void songListShowsEverySongAndTheBanner() {
        MainActivity activity = startWithConsent();
        RecyclerView list = activity.binding.recyclerView;
        // Titles are in the raw field order. The ad view must be the first child of the ad
        // container.
        String[] titles = {"Baila Baila Baila", "Dile Que Tu Me Quieres", "Taki Taki"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertSame(activity.adView, activity.binding.adContainer.getChildAt(0));
    }

    @Test
    public void backOpensTheExitMenu() {
        MainActivity activity = startWithConsent();
        activity.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        // Rate opens the store details page for this package, the action button opens the
        // publisher search, and confirm finishes the activity and closes the menu.
        click(menu.findViewById(R.id.rate_button));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.soldevo.ozunapianotiles", rate.getDataString());

        click(menu.findViewById(R.id.action_button));
        assertEquals("market://search?q=pub:Soldevo", shadowOf(activity).getNextStartedActivity().getDataString());

        click(menu.findViewById(R.id.confirm_button));
        assertTrue(activity.isFinishing());
        assertFalse(menu.isShowing());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() {
        MainActivity activity = startWithConsent();
        // Only a browser is registered, and only for the web details address. With activity
        // checking on, an intent that nothing resolves would fail to start, so openStorePage has
        // to fall back to this web URI.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.soldevo.ozunapianotiles"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.openStorePage(activity.getPackageName());
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void playButtonOpensTheGameForThatSong() {
        MainActivity list = startWithConsent();
        // Child 2 is the third song. Its play button must start GameActivity with that song's item
        // as an extra.
        click(list.binding.recyclerView.getChildAt(2).findViewById(R.id.play));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        Item item = intent.getParcelableExtra(GameActivity.EXTRA_ITEM);
        assertEquals(R.raw.taki_taki, item.resourceId);

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        TileView tiles = game.tileView;
        // As in TileViewTest, one frame is drawn before any tap so the tiles have positions to
        // hit.
        tiles.draw(new Canvas(Bitmap.createBitmap(tiles.getWidth(), tiles.getHeight(), Bitmap.Config.ARGB_8888)));
        // the START tile is the black one in the lowest row but one; the others there are white
        int lane = 0;
        // Lanes are tried from left to right, at most four, until a tap scores 1. lane then points
        // one past the lane that was hit: a start tile in lane 3 leaves lane 4, and 4 % 4 taps
        // lane 0, a white tile, which ends the game lost with score 1.
        while (!"1".contentEquals(game.score.getText()) && lane < 4) {
            tap(tiles, lane++);
        }
        tap(tiles, lane % 4);
        assertEquals(game.getString(R.string.lost, 1), game.score.getText().toString());
        assertEquals(View.VISIBLE, game.playAgain.getVisibility());

        // Play again restarts the game: the score shows 0 and the button is hidden again.
        click(game.playAgain);
        assertEquals("0", game.score.getText().toString());
        assertEquals(View.GONE, game.playAgain.getVisibility());
    }

    private static void tap(TileView tiles, int lane) {
        // x is the centre of lane n of four equal columns; on a 400 px wide view, lane 1 gives 400
        // * 1.5 / 4 = 150. y is five eighths of the way down, in the row this test expects to hold
        // the start tile.
        float x = tiles.getWidth() * (lane + 0.5f) / 4;
        float y = tiles.getHeight() * 5 / 8f;
        long now = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
