package com.velridex.client.widgets.writingboard;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The strokes written on the writing board, kept apart from the view so a rebound board shows them
 * again; cleared for each new question.
 */
public class WritingState {
    private static final WritingState INSTANCE = new WritingState();
    private final List<Path> strokes = new ArrayList<>();

    public static WritingState getInstance() {
        return INSTANCE;
    }

    public List<Path> getStrokes() {
        return strokes;
    }
}
