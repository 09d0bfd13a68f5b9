/*
 * Removes emoji-range characters from an EditText as the user types or pastes. After each change
 * the whole text is filtered. Only when something was dropped is the text replaced and the cursor
 * placed after the same kept characters.
 */
package com.lansanix.publicoa.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时去掉表情符号
 */
public class FilterEmojiTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public FilterEmojiTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text after the change is filtered.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the text after the change is filtered.
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filtered = filter(s);
        // Comparing lengths is enough, since filtering can only remove characters.
        if (filtered.length() != s.length()) {
            // setText calls this watcher again, with nothing left to drop.
            int selection = filter(s.subSequence(0, Math.max(mEditText.getSelectionEnd(), 0))).length();
            mEditText.setText(filtered);
            mEditText.setSelection(selection);
        }
    }

    private static String filter(CharSequence s) {
        StringBuilder builder = new StringBuilder();
        // The loop steps by code point, so a surrogate pair is kept or dropped as one character.
        for (int i = 0; i < s.length(); ) {
            int codePoint = Character.codePointAt(s, i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * 表情：辅助平面字符、杂项符号与装饰符号，以及表情的连接符、变体选择符、组合键帽
     */
    private static boolean isEmoji(int codePoint) {
        // Every character at or above 0x10000 is removed, whether or not it is an emoji.
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
