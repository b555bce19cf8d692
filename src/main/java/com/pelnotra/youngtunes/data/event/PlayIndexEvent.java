/*
 * Immutable record of a source, an index and a flag saying whether the index should be updated.
 * shouldUpdateIndex returns that flag exactly as the constructor received it, with no link to the
 * other two values.
 */
package com.pelnotra.youngtunes.data.event;

public class PlayIndexEvent {
    private final int source;
    private final int index;
    private final boolean updateIndex;

    public PlayIndexEvent(int source, int index, boolean updateIndex) {
        this.source = source;
        this.index = index;
        this.updateIndex = updateIndex;
    }

    public int getSource() {
        return source;
    }

    public int getIndex() {
        return index;
    }

    public boolean shouldUpdateIndex() {
        return updateIndex;
    }
}
