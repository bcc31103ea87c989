// Stand-in for the game's MultiBufferSource: nothing is buffered, so nothing to flush.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void endBatch() {
        }
    }
}
