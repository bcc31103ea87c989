// Stand-in for the game's MouseHandler.
package net.minecraft.client;

public class MouseHandler {
    public double x;
    public double y;

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }
}
