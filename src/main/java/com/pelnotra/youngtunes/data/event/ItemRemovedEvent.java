package com.pelnotra.youngtunes.data.event;

/** A list row was removed: listeners drop the row at {@link #position} from their lists. */
public class ItemRemovedEvent {
    public final int position;
    public final int type;

    public ItemRemovedEvent(int position) {
        this(position, 0);
    }

    public ItemRemovedEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
