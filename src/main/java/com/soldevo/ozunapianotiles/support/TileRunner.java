/*
 * When run, marks the current black tile of the first hittable column in the tile view, then
 * finishes the song unless the view has already finished, passing whether such a column was found.
 */
package com.soldevo.ozunapianotiles.support;

class TileRunner implements Runnable {

    final TileView tileView;

    TileRunner(TileView tileView) {
        this.tileView = tileView;
    }

    @Override
    public void run() {
        boolean hasTiles = false;
        for (TileView.Column column : tileView.columns) {
            if (column.hittable) {
                column.tiles[column.blackIndex].setMarked(true);
                hasTiles = true;
                break;
            }
        }
        if (!tileView.finished) {
            tileView.finishSong(hasTiles);
        }
    }
}
