/*
 * Stand-in for the engine's graphic (com.bobbyloujo.bobengine): a loaded drawable; the engine
 * draws nothing.
 */
package com.bobbyloujo.bobengine.graphics;

import android.graphics.drawable.Drawable;

public class Graphic {
    private final Drawable drawable;

    Graphic(Drawable drawable) {
        this.drawable = drawable;
    }
}
