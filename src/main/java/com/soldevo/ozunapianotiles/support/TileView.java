/*
 * Runs a tap-the-black-tile game on a canvas, optionally synced to a MediaPlayer song. Six Column
 * rows of columnCount tiles, each with one black tile, stack upward from the top of the bottom
 * quarter. While running, onDraw moves them down by speed and requests the next frame; it recycles
 * rows that leave and ends play when one leaves unhit. onTouchEvent starts play from the START
 * tile, scores black tiles and ends play on white ones, reporting through GameListener. loadSong
 * and configure both end in reset.
 */
package com.soldevo.ozunapianotiles.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public final class TileView extends View implements MediaPlayer.OnCompletionListener {
    int drawableRes;
    /**
     * Ring of six rows; each row is laid out directly above the previous one, and row 0 above the
     * last.
     */
    final Column[] columns;
    /**
     * While true, rows advance and onDraw keeps requesting frames; paused only freezes movement.
     */
    private volatile boolean running;
    private volatile boolean paused;
    volatile boolean finished;
    private MediaPlayer player;
    private GameListener listener;
    /**
     * Song progress from 0 to 100, sampled at each scoring tap; rows stop being recycled from 97
     * on.
     */
    private int percent;
    private int lastSpeedPercent;
    private int score;
    private float baseSpeed;
    private float speed;
    private int durationMs;
    private final Paint linePaint;
    private int columnCount;
    private volatile boolean bonusEnabled;
    private Random random;
    /**
     * Row whose unhit black tile ended play.
     */
    private int finishedColumn;

    public TileView(Context context) {
        this(context, null, 0);
    }

    /**
     * running must be set before postInvalidate so the next onDraw moves the rows instead of
     * laying them out again.
     */
    private void startGame() {
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        if (player != null)
            player.start();
        postInvalidate();
    }

    public void onCompletion(MediaPlayer mp) {
        postDelayed(new TileRunner(this), 2000);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows are a quarter of the view high and bonus rows twice that, e.g. 400 px on a 1600 px
        // view, with the idle start row spanning 800 to 1200 px.
        int colH = canvas.getHeight() / 4;
        for (int i = 1; i < columnCount; i++) {
            canvas.drawLine(
                    canvas.getWidth() / columnCount * i,
                    0,
                    canvas.getWidth() / columnCount * i,
                    canvas.getHeight(),
                    linePaint);
        }
        // End animation: rows scroll up 2 dp per frame; running is cleared, ending the frame loop,
        // once the finished row's bottom reaches the top of the bottom quarter.
        if (finished) {
            for (Column column : columns) {
                column.top -= dpToPx(2);
                if (columns[finishedColumn].top + columns[finishedColumn].height
                        <= canvas.getHeight() - colH)
                    running = false;
                column.drawTiles(canvas, false);
            }
        } else {
            // Picked again every frame; a row laid out now becomes double-height and double-score
            // only if it has this index and bonusEnabled is set.
            int doublePointsColumn = random.nextInt(columns.length);
            synchronized (columns) {
                for (int i = 0; i < columns.length; i++) {
                    if (running) {
                        if (!paused)
                            columns[i].top += dpToPx(speed);
                        if (columns[i].top > canvas.getHeight()) {
                            // A row fully below the screen whose black tile was never tapped loses
                            // the game, and that tile turns red.
                            if (columns[i].hittable) {
                                columns[i].tiles[columns[i].blackIndex].setPressed(true);
                                finishedColumn = i;
                                finished = true;
                                endGame(true);
                            } else if (percent < 97) {
                                columns[i].randomize();
                                columns[i].doublePoints = i == doublePointsColumn && bonusEnabled;
                                columns[i].height =
                                        columns[i].doublePoints ? (colH * 2) : colH;
                                // Row 0 stacks on the last row, which has not moved yet this
                                // frame, so dpToPx(speed) is added to match where that row will be
                                // after its move.
                                columns[i].top =
                                        (i - 1 >= 0
                                                ? (
                                                (columns[i - 1]).top - columns[i].height
                                        ) : (
                                                (columns[columns.length - 1]).top
                                                        - columns[i].height
                                                        + dpToPx(speed)
                                        )
                                );
                            }
                        }
                        columns[i].drawTiles(canvas, false);
                    } else {
                        // Idle layout: rows restack from the bottom quarter with START on row 0.
                        // randomize keeps a black tile while its row is hittable, so idle redraws
                        // only reshuffle rows that were hit.
                        columns[i].randomize();
                        columns[i].doublePoints = i == doublePointsColumn && bonusEnabled;
                        columns[i].height = columns[i].doublePoints ? (colH * 2) : colH;
                        columns[i].top = i == 0
                                ? canvas.getHeight() - colH - columns[i].height
                                : columns[i - 1].top - columns[i].height;
                        columns[i].drawTiles(canvas, i == 0);
                    }
                }
            }
        }
        if (running)
            postInvalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the pointer that went down, so extra fingers are hit-tested at their own positions.
        int action = event.getActionMasked();
        int i = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!finished) {
                    float x = event.getX(i);
                    float y = event.getY(i);
                    for (Column column : columns) {
                        for (Tile tile : column.tiles) {
                            RectF rect = tile.bounds;
                            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                                // startTile is true only for row 0's black tile in the idle
                                // layout, so only that tap starts play.
                                if (tile.black && tile.startTile) {
                                    startGame();
                                }
                                if (running) {
                                    tile.setPressed(!tile.black);
                                    if (tile.black) {
                                        // Only the first tap on a row's black tile scores: 2
                                        // points for a bonus row, otherwise 1.
                                        if (column.hittable) {
                                            column.hittable = false;
                                            // E.g. 45000 ms into a 180000 ms song gives 25;
                                            // durationMs must be nonzero whenever a player is set.
                                            percent = player != null
                                                    ? player.getCurrentPosition() * 100 / durationMs
                                                    : 0;
                                            score += column.doublePoints ? 2 : 1;
                                            if (listener != null) {
                                                listener.onScoreUpdated(score, percent);
                                            }
                                        }
                                    } else {
                                        finished = true;
                                        running = false;
                                        endGame(true);
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            default:
                return false;
        }
    }

    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    /**
     * Clearing running makes the next onDraw restack the rows with a fresh START row, and the song
     * rewinds to its start.
     */
    public void reset() {
        finished = false;
        running = false;
        score = 0;
        percent = 0;
        speed = baseSpeed;
        if (listener != null) {
            listener.onRestart();
            listener.onScoreUpdated(score, percent);
        }
        if (player != null)
            player.seekTo(0);
        postInvalidate();
    }

    /**
     * After a finished game this clears finished and shows the idle layout without touching the
     * score or the song position; in a running game it just resumes the song.
     */
    public void resume() {
        paused = false;
        if (!running) {
            if (listener != null) {
                listener.onRestart();
            }
            finished = false;
            postInvalidate();
        }
        if (player != null && running)
            player.start();
    }

    public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // columnCount and random must be set before the rows are built, because Column() sizes its
        // tiles from columnCount and randomize uses random.
        columnCount = 4;
        baseSpeed = 5.0f;
        columns = new Column[6];
        random = new Random();
        linePaint = new Paint();
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#eeeeee"));
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new Column();
        }
    }

    /**
     * Adds half a pixel without rounding, e.g. 5 dp at density 3.0 gives 15.5 px per frame.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * The song duration is cached here for the percent math; the closing reset copies baseSpeed
     * into speed.
     */
    public void configure(float speed, boolean enableBonus, GameListener listener) {
        baseSpeed = speed;
        bonusEnabled = enableBonus;
        this.listener = listener;
        if (player != null) {
            player.setOnCompletionListener(this);
            durationMs = player.getDuration();
        }
        reset();
    }

    /**
     * MediaPlayer.create returns null on failure, and every use of player is null-checked, so play
     * goes on without sound. Tiles pick up drawableRes the next time they are recolored.
     */
    public void loadSong(int res, float speed, int drawable, GameListener listener) {
        player = MediaPlayer.create(getContext(), res);
        configure(speed, false, listener);
        drawableRes = drawable;
    }

    /**
     * Pauses the song and, for a loss, vibrates for 500 ms; a missing vibrate permission only
     * prints the SecurityException.
     */
    private void endGame(boolean lost) {
        if (listener != null) {
            listener.onGameOver(score, percent, lost);
        }
        if (player != null && player.isPlaying())
            player.pause();
        if (lost) {
            try {
                Vibrator v = (Vibrator) getContext()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        //noinspection deprecation
                        v.vibrate(500);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    void finishSong(boolean hasTiles) {
        finished = true;
        running = false;
        endGame(hasTiles);
    }

    public void pause() {
        paused = true;
        if (player != null && running) {
            player.pause();
        }
    }

    /**
     * Raises speed once per positive multiple of startPosition: with startPosition 10 and percent
     * 20, speed grows by increaseAmount and further calls at 20 do nothing. startPosition must be
     * nonzero, because percent is divided by it.
     */
    public void accelerateOnPercent(float increaseAmount, int startPosition) {
        if (percent != lastSpeedPercent && percent >= startPosition && percent % startPosition == 0) {
            lastSpeedPercent = percent;
            speed += increaseAmount;
        }
        Log.e("SPEED", String.format("percent %s => speed %s", percent, speed));
    }

    /**
     * A horizontal band of columnCount tiles with one black tile, moved vertically through top;
     * hittable stays true until that tile is tapped.
     */
    final class Column {
        final Tile[] tiles;
        float top;
        float height;
        boolean hittable;
        boolean doublePoints;
        int blackIndex;

        Column() {
            tiles = new Tile[columnCount];
            randomize();
        }

        /**
         * Picks a new black tile only if the last one was hit, then recolors all tiles and makes
         * the row hittable.
         */
        void randomize() {
            if (!hittable) {
                blackIndex = random.nextInt(tiles.length);
            }
            for (int i = 0; i < tiles.length; i++) {
                if (tiles[i] == null)
                    tiles[i] = new Tile();
                tiles[i].setBlack(i == blackIndex);
            }
            hittable = true;
        }

        void drawTiles(Canvas canvas, boolean start) {
            // Tiles are inset 1 px on each side, e.g. tile 1 of a 1080 px view spans 271 to 539
            // px, which leaves gaps for the divider lines.
            int w = canvas.getWidth() / columnCount;
            for (int i = 0; i < tiles.length; i++) {
                tiles[i].draw(canvas, w * i + 1, top, w * i + w - 1, top + height - 1,
                        tiles[i].black && start);
            }
        }
    }

    final class Tile {
        final RectF bounds;
        final Paint paint;
        Drawable icon;
        boolean black;
        boolean startTile;

        Tile() {
            bounds = new RectF();
            paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
        }

        /**
         * Black is 80% opaque black; the mutated icon copy keeps its alpha per tile and stays
         * hidden until a correct tap.
         */
        void setBlack(boolean black) {
            this.black = black;
            paint.setColor(black ? Color.parseColor("#cc000000") : Color.TRANSPARENT);
            if (drawableRes != 0) {
                icon = getResources().getDrawable(drawableRes).mutate();
            }
            if (icon != null) {
                icon.setAlpha(0);
            }
        }

        /**
         * A wrong tap paints the tile solid red with the icon hidden; a correct one fades the tile
         * to alpha 30 and shows the icon at 135.
         */
        void setPressed(boolean wrong) {
            if (wrong) {
                paint.setColor(Color.parseColor("#b71c1c"));
            } else {
                paint.setAlpha(30);
            }
            if (icon != null)
                icon.setAlpha(wrong ? 0 : 135);
        }

        void setMarked(boolean marked) {
            paint.setColor(Color.parseColor(marked ? "#b71c1c" : "#cc000000"));
        }

        /**
         * bounds and startTile are what onTouchEvent hit-tests. The icon is drawn at its intrinsic
         * size, offset by two-thirds of that size, e.g. 60 px in for a 90 px icon.
         */
        void draw(Canvas canvas, float left, float top, float right, float bottom,
                  boolean start) {
            this.startTile = start;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
            if (start) {
                TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.WHITE);
                p.setTextSize(dpToPx(26));
                p.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("START", bounds.centerX(), bottom - dpToPx(10), p);
            }
            if (icon != null) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int iconLeft = (int) (left + w / 1.5);
                int iconTop = (int) (top + h / 1.5);
                icon.setBounds(iconLeft, iconTop, w + iconLeft, h + iconTop);
                icon.draw(canvas);
            }
        }
    }

    /**
     * onRestart comes from reset and resume; the lost flag of onGameOver is the one passed to
     * endGame.
     */
    public interface GameListener {
        void onStart();

        void onRestart();

        void onScoreUpdated(int score, int percent);

        void onGameOver(int score, int percent, boolean lost);
    }
}
