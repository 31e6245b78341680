/*
 * Robolectric tests of TileView's game rules. The test class is its own listener: it records the
 * last score and whether the game ended lost. Each test starts from a new view with a song loaded
 * and one frame drawn on a 400 by 800 canvas. It then taps, moves columns by hand or redraws to
 * advance the game. It reads fields directly, using reflection for private ones.
 */
package com.soldevo.ozunapianotiles.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.soldevo.ozunapianotiles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TileViewTest implements TileView.GameListener {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
    private TileView view;
    private int score;
    /**
     * Boxed so that null means the game hasn't ended yet, distinct from false, a won game.
     */
    private Boolean lost;

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onScoreUpdated(int score, int percent) {
        this.score = score;
    }

    @Override
    public void onGameOver(int score, int percent, boolean lost) {
        this.lost = lost;
    }

    @Before
    public void loadSong() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TileView(activity);
        activity.setContentView(view);
        view.loadSong(R.raw.taki_taki, 10f, R.drawable.tile, this);
        // One draw places the first tiles so that tapStartTile has bounds to aim at.
        view.draw(canvas);
    }

    /**
     * Sends a single ACTION_DOWN at the centre of column 0's black tile.
     */
    private void tapStartTile() {
        TileView.Column first = view.columns[0];
        RectF bounds = first.tiles[first.blackIndex].bounds;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                bounds.centerX(), bounds.centerY(), 0));
    }

    @Test
    public void missedBlackTileEndsTheGame() {
        tapStartTile();
        // Moving column 1 below the canvas simulates a black tile scrolling past unhit; the next
        // draw must end the game lost.
        view.columns[1].top = canvas.getHeight() + 1;
        view.draw(canvas);
        assertTrue(view.finished);
        assertEquals(Boolean.TRUE, lost);
    }

    @Test
    public void pausedGameHoldsItsTilesUntilResumed() {
        tapStartTile();
        // While paused, a draw leaves the column where it was. After resume, the next draw moves
        // it down, so top grows.
        float top = view.columns[0].top;
        view.pause();
        view.draw(canvas);
        assertEquals(top, view.columns[0].top, 0f);
        view.resume();
        view.draw(canvas);
        assertTrue(view.columns[0].top > top);
    }

    @Test
    public void bonusTileScoresTwo() {
        // With the boolean set to true, frames are drawn until column 0 holds a doublePoints tile.
        // Hitting that tile then scores 2 instead of 1.
        view.configure(10f, true, this);
        while (!view.columns[0].doublePoints) {
            view.draw(canvas);
        }
        tapStartTile();
        assertEquals(2, score);
    }

    /**
     * The game ends 2000 ms after onCompletion: nothing is reported at 1999 ms, and one more
     * millisecond finishes the game.
     */
    private void completeSong() {
        view.onCompletion(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(lost);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(view.finished);
    }

    @Test
    public void songCompletionEndsTheGameLostOnlyWhenATileIsLeft() {
        // Only the start tile was hit, so column 1's black tile is still there. Completion
        // therefore counts as lost, and that tile is painted #b71c1c.
        tapStartTile();
        completeSong();
        assertEquals(Boolean.TRUE, lost);
        TileView.Column left = view.columns[1];
        assertEquals(Color.parseColor("#b71c1c"), left.tiles[left.blackIndex].paint.getColor());

        // After reset, turning off hittable on every column leaves no tile to miss, so completion
        // reports a win.
        view.reset();
        lost = null;
        for (TileView.Column column : view.columns) {
            column.hittable = false;
        }
        completeSong();
        assertFalse(lost);
    }

    /**
     * Reads a private field by reflection and returns it as a float, whatever its numeric type.
     */
    private float field(String name) throws ReflectiveOperationException {
        Field field = TileView.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(view)).floatValue();
    }

    private void setPercent(int percent) throws ReflectiveOperationException {
        Field field = TileView.class.getDeclaredField("percent");
        field.setAccessible(true);
        // setInt only succeeds if percent is an int field.
        field.setInt(view, percent);
    }

    @Test
    public void accelerateOnPercentRaisesTheSpeedOnlyAtItsStep() throws ReflectiveOperationException {
        float speed = field("speed");
        setPercent(25);
        view.accelerateOnPercent(1f, 10);
        assertEquals(speed, field("speed"), 0f);
        setPercent(30);
        view.accelerateOnPercent(1f, 10);
        view.accelerateOnPercent(1f, 10);
        assertEquals(speed + 1, field("speed"), 0f);
    }
}
