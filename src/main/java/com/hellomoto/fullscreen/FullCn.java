package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that covers the whole screen. Subclasses draw it in paint and take the keys.
 */
public abstract class FullCn extends Canvas {
    public FullCn() {
        setFullScreenMode(true);
    }
}
