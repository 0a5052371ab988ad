/*
 * Decodes a six-character terminal mouse report that starts with ESC [ M into a MouseAction. It
 * returns NOT_YET while a valid prefix is still incomplete and null once the sequence cannot
 * match. The character after the prefix carries the button and action bits, and the last two carry
 * column and row. The isMouseDown flag is kept across calls: it turns moves into drags while a
 * button is held and turns drags back into moves otherwise.
 */
package com.googlecode.lanterna.input;

import com.googlecode.lanterna.TerminalPosition;

import java.util.List;

public class MouseCharacterPattern implements CharacterPattern {
    private static final char[] PATTERN = new char[]{'\033', '[', 'M'};
    /**
     * Set by a click-down and cleared by a release; it outlives each match call so that later move
     * reports can be classified.
     */
    private boolean isMouseDown = false;

    @Override
    public Matching match(final List<Character> seq) {
        final int size = seq.size();
        if (size > 6) {
            return null;
        }
        for (int i = 0; i < PATTERN.length; i++) {
            if (i >= size) {
                return Matching.NOT_YET;
            } else if (seq.get(i) != PATTERN[i]) {
                return null;
            }
        }
        if (size < 6) {
            return Matching.NOT_YET;
        }
        MouseActionType actionType = null;
        // The low two bits give the button, shifted so 0..2 become 1..3; the value 3 means no
        // button and ends as 0, e.g. '#' (0x23) gives 3+1=4, then 0.
        int button = (seq.get(3) & 0x03) + 1;
        if (button == 4)
            button = 0;
        // Bits 5 and 6 select the action: 0x20 gives 1 (click) and 0x60 gives 3 (wheel), where
        // button 1 becomes scroll up reported as 4 and any other becomes scroll down reported as
        // 5.
        int action = (seq.get(3) & 0x60) >> 5;
        switch (action) {
            case 3 -> {
                if (button == 1) {
                    actionType = MouseActionType.SCROLL_UP;
                    button = 4;
                } else {
                    actionType = MouseActionType.SCROLL_DOWN;
                    button = 5;
                }
            }
            case 1 -> {
                if (button > 0) {
                    actionType = MouseActionType.CLICK_DOWN;
                    isMouseDown = true;
                } else {
                    actionType = MouseActionType.CLICK_RELEASE;
                    isMouseDown = false;
                }
            }
            case 0, 2 -> {
                if (button == 0) {
                    actionType = MouseActionType.MOVE;
                } else {
                    actionType = MouseActionType.DRAG;
                }
            }
        }
        if (isMouseDown) {
            if (actionType == MouseActionType.MOVE)
                actionType = MouseActionType.DRAG;
        } else {
            if (actionType == MouseActionType.DRAG)
                actionType = MouseActionType.MOVE;
        }
        // Coordinates are offset by '!', so '!' is position 0 and '#' is 2.
        final TerminalPosition pos = new TerminalPosition(seq.get(4) - '!', seq.get(5) - '!');
        final MouseAction mouseAction = new MouseAction(actionType, button, pos);
        return new Matching(mouseAction);
    }
}
