/*
 * Static helpers that capitalise each word of a string and measure a view's natural height.
 */
package com.soldevo.ozunapianotiles.support;

import android.graphics.Canvas;
import android.view.View;

public final class ViewTextUtils {

    private static final Canvas canvas = new Canvas();

    public static String toTitleCase(String word) {
        // Splits on single spaces, so runs of spaces give empty pieces that are skipped: "  hello
        // world " becomes "Hello World".
        String[] chars = word.trim().split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i].trim().length() > 0) {
                stringBuilder.append(Character.toUpperCase(chars[i].trim().charAt(0)));
                stringBuilder.append(chars[i].trim().substring(1));
                // A space follows a piece only if later pieces exist; the last piece is never
                // empty after the outer trim.
                if (i < chars.length - 1) {
                    stringBuilder.append(' ');
                }
            }
        }
        return stringBuilder.toString();
    }

    public static int measureHeight(View view) {
        // Zero specs mean MeasureSpec UNSPECIFIED, so the view reports the height it wants with no
        // parent limit.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }
}
