// Stand-in for the EaseUI library (com.hyphenate.easeui.domain.EaseEmojiconGroupEntity): a group of
// emoji. The stand-in menu shows no group tabs, so the tab icon is not kept.
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
