/*
 * Four-argument gesture callback that turns a zoom factor, pan offset and rotation change into an
 * updated copy of a doodle layer and passes it to onUpdate. The stored layer is only read, never
 * modified.
 */
package app.ui;

import doodle.DoodleLayer;

public final class ZoomGestureHandler implements nd.g_2 {
    public final nd.c_2 onUpdate;
    public final DoodleLayer layer;
    public final long baseSize;

    public ZoomGestureHandler(nd.c_2 onUpdate, DoodleLayer layer, long baseSize) {
        this.onUpdate = onUpdate;
        this.layer = layer;
        this.baseSize = baseSize;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4) {
        float zoomFactor = ((Number) obj2).floatValue();
        u1.b_2 offset = (u1.b_2) obj3;
        float rotationDelta = ((Number) obj4).floatValue();
        // Offset and size pack x into the high and y into the low 32 bits
        float newX = w8.y_2.b(this.layer.centerX + (Float.intBitsToFloat((int) (offset.a >> 32)) / Float.intBitsToFloat((int) (this.baseSize >> 32))), 0.05f, 0.95f);
        float newY = w8.y_2.b(this.layer.centerY + (Float.intBitsToFloat((int) (offset.a & 0xffffffffL)) / Float.intBitsToFloat((int) (this.baseSize & 0xffffffffL))), 0.05f, 0.95f);
        // Scale is the layer scale times zoomFactor with bounds 0.35 and 3.0, so 2.5 × 1.5 = 3.75
        // is given to w8.y_2.b against 3.0. Java's % keeps the sign, so a rotation of -10 stays
        // -10 and 350 + 20 becomes 10.
        this.onUpdate.invoke(DoodleLayer.copy(this.layer, null, 0, newX, newY, w8.y_2.b(this.layer.scale * zoomFactor, 0.35f, 3.0f), (this.layer.rotation + rotationDelta) % 360.0f, 31));
        return ad.o_2.a;
    }
}
