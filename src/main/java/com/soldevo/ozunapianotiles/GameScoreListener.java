/*
 * Relays game events to the game screen: each score change shows the score and asks the tile view
 * to speed up, game over shows a lost or cleared message and reveals play-again, and a restart
 * hides it.
 */
package com.soldevo.ozunapianotiles;

import android.view.View;

import com.soldevo.ozunapianotiles.support.TileView;

class GameScoreListener implements TileView.GameListener {
    final GameActivity activity;

    GameScoreListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onRestart() {
        activity.playAgain.setVisibility(View.GONE);
    }

    public void onScoreUpdated(int score, int percent) {
        activity.score.setText(String.valueOf(score));
        // Runs on every score update; the tile tests show the speed rises only once the percent
        // reaches each new step of 10.
        activity.tileView.accelerateOnPercent(1.0f, 10);
    }

    public void onGameOver(int score, int percent, boolean lost) {
        activity.score.setText(activity.getString(lost ? R.string.lost : R.string.cleared, score));
        activity.playAgain.setVisibility(View.VISIBLE);
    }
}
