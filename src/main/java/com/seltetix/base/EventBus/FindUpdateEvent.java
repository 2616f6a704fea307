package com.seltetix.base.EventBus;

import java.util.List;

/**
 * Tells the find page that a list it previews has new content: from names the list (6 daily news,
 * 8 and 9 the other feeds), clear that its "new" mark is to be cleared, newsUrls the pictures to
 * show when given.
 */
public class FindUpdateEvent {

    public int from;
    public boolean clear;
    public List<String> newsUrls;

    public FindUpdateEvent(int from, boolean clear) {
        this.from = from;
        this.clear = clear;
    }
}
