/*
 * Stand-in for the engine's graphics helper (com.bobbyloujo.bobengine): loads drawables as
 * graphics.
 */
package com.bobbyloujo.bobengine.graphics;

import android.content.Context;

public class GraphicsHelper {
    private final Context context;

    public GraphicsHelper(Context context) {
        this.context = context;
    }

    /** Loads the drawable; a missing one throws Resources.NotFoundException. */
    public Graphic getGraphic(int drawableId) {
        return new Graphic(context.getDrawable(drawableId));
    }
}
