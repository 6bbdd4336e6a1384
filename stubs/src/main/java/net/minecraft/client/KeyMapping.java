// Stand-in for Minecraft's KeyMapping: a named key with its held state and queued clicks; ALL holds the registered mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /** The mappings registered through RegisterKeyMappingsEvent, in order. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // Adds nothing to ALL, unlike Minecraft's constructor, which enters each mapping there.
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** Stand-in: one press of the key, queued until consumed. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
