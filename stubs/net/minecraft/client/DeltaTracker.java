// Stand-in for the game's DeltaTracker.
package net.minecraft.client;

public class DeltaTracker {
    public float partialTick;

    /**
     * Ignores its argument, unlike the game's timer.
     */
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }
}
