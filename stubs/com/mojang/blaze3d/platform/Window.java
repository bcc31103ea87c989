// Stand-in for the game's Window.
package com.mojang.blaze3d.platform;

public class Window {
    public int screenWidth = 854;
    public int screenHeight = 480;
    public int guiScale = 2;

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getGuiScaledWidth() {
        // Floors here; the game rounds fractions up.
        return screenWidth / guiScale;
    }

    public int getGuiScaledHeight() {
        return screenHeight / guiScale;
    }
}
