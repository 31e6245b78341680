/*
 * Plays one song on a tile view: the song item arrives as an intent extra, the view loads it
 * together with a score listener, and the lifecycle callbacks pause, resume and release the view
 * in step with the activity.
 */
package com.soldevo.ozunapianotiles;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.TileView;

public class GameActivity extends BaseActivity implements View.OnClickListener {
    static final String EXTRA_ITEM = "item";

    TileView tileView;
    TextView score;
    View playAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        tileView = (TileView) findViewById(R.id.tile_view);
        score = (TextView) findViewById(R.id.score);
        playAgain = findViewById(R.id.play_again);
        playAgain.setOnClickListener(this);
        // SongSection puts the item under EXTRA_ITEM; without that extra getParcelableExtra
        // returns null and the next line throws.
        Item item = getIntent().getParcelableExtra(EXTRA_ITEM);
        tileView.loadSong(item.resourceId, item.height, R.drawable.tile, new GameScoreListener(this));
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on playAgain here, so any click it receives resets the tile
        // view.
        tileView.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tileView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tileView.resume();
    }

    @Override
    protected void onDestroy() {
        tileView.release();
        super.onDestroy();
    }
}
