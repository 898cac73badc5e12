/*
 * Stand-in for the engine's scrolling image (com.bobbyloujo.bobengine): the type alone, as the
 * project only names it.
 */
package com.bobbyloujo.bobengine.extra;

public class ScrollingImage {
}
