/*
 * Routes a two-axis drag delta through overscroll edge effects and a scroll callback. A delta is a
 * long packing two floats, with x in the high 32 bits and y in the low 32, and results use the
 * same layout. When state.b holds an effect and state.a_2 reports d or b, the delta is first
 * offered to an active edge in its direction. The rest goes to state.m, and leftover from source 1
 * pulls the edges. Edges that t.d0_2.f reports are released. Otherwise state.c takes the whole
 * delta.
 */
package app.interaction;

import android.widget.EdgeEffect;

public final class OverscrollController {

    public final e3_2 state;

    public OverscrollController(e3_2 state) {
        this.state = state;
    }

    /**
     * source picks the behaviour: 2 sets the edge factor to 4, and 1 lets unused scroll pull the
     * edges. It is stored in state.j before either path runs.
     */
    public final long applyOverscroll(int source, long delta) {
        e3_2 state = this.state;
        state.j = source;
        t.h_2 overscrollEffect = state.b;
        if (overscrollEffect != null && (state.a_2.d() || state.a_2.b())) {
            int currentSource = state.j;
            nd.c_2 performDrag = state.m;
            t.d0_2 edgeEffectWrapper = overscrollEffect.c;
            // When u1.e_2.c holds for the effect's g, the edges are bypassed. performDrag gets the
            // whole delta, its answer is returned as is, and f and d are left untouched.
            if (u1.e_2.c(overscrollEffect.g)) {
                return ((u1.b_2) performDrag.invoke(new u1.b_2(delta))).a;
            }
            boolean edgesReset = overscrollEffect.f;
            // Runs only while f is false. Each edge that t.d0_2.g reports first gets a zero-length
            // call, and setting f true stops later deltas from repeating this.
            if (!edgesReset) {
                if (t.d0_2.g(edgeEffectWrapper.f)) {
                    overscrollEffect.f(0L);
                }
                if (t.d0_2.g(edgeEffectWrapper.g)) {
                    overscrollEffect.g(0L);
                }
                if (t.d0_2.g(edgeEffectWrapper.d)) {
                    overscrollEffect.h(0L);
                }
                if (t.d0_2.g(edgeEffectWrapper.e)) {
                    overscrollEffect.e(0L);
                }
                overscrollEffect.f = true;
            }
            // Source 2 uses factor 4 and any other source uses 1. The edges receive scaledDelta,
            // derived by u1.b_2.g, and what they take is divided back by the factor.
            float scale = currentSource == 2 ? 4.0f : 1.0f;
            long scaledDelta = u1.b_2.g(scale, delta);
            // y comes from the low 32 bits; a zero y leaves consumedY at 0 and leaves edges d and
            // e alone.
            int yBits = (int) (delta & 4294967295L);
            float consumedY;
            if (Float.intBitsToFloat(yBits) != 0.0f) {
                // Negative y goes only to edge d through h, and positive y only to edge e through
                // e. If that edge is not active, this axis consumes nothing.
                if (t.d0_2.g(edgeEffectWrapper.d) && Float.intBitsToFloat(yBits) < 0.0f) {
                    float pulled = overscrollEffect.h(scaledDelta);
                    if (!t.d0_2.g(edgeEffectWrapper.d)) {
                        edgeEffectWrapper.e().finish();
                    }
                    // If the edge took the whole scaled y, the raw y counts as consumed; otherwise
                    // the take is divided by the factor. For example, factor 4, y -10 and h
                    // returning -12 give consumedY -3.
                    consumedY = pulled == Float.intBitsToFloat((int) (scaledDelta & 4294967295L)) ? Float.intBitsToFloat(yBits) : pulled / scale;
                } else if (t.d0_2.g(edgeEffectWrapper.e) && Float.intBitsToFloat(yBits) > 0.0f) {
                    float pulled = overscrollEffect.e(scaledDelta);
                    if (!t.d0_2.g(edgeEffectWrapper.e)) {
                        edgeEffectWrapper.b().finish();
                    }
                    consumedY = pulled == Float.intBitsToFloat((int) (scaledDelta & 4294967295L)) ? Float.intBitsToFloat(yBits) : pulled / scale;
                } else {
                    consumedY = 0.0f;
                }
            } else {
                consumedY = 0.0f;
            }
            // x from the high 32 bits follows the same steps: negative x goes to edge f through f,
            // and positive x to edge g through g.
            int xBits = (int) (delta >> 32);
            float consumedX;
            if (Float.intBitsToFloat(xBits) != 0.0f) {
                if (t.d0_2.g(edgeEffectWrapper.f) && Float.intBitsToFloat(xBits) < 0.0f) {
                    float pulled = overscrollEffect.f(scaledDelta);
                    if (!t.d0_2.g(edgeEffectWrapper.f)) {
                        edgeEffectWrapper.c().finish();
                    }
                    consumedX = pulled == Float.intBitsToFloat((int) (scaledDelta >> 32)) ? Float.intBitsToFloat(xBits) : pulled / scale;
                } else if (t.d0_2.g(edgeEffectWrapper.g) && Float.intBitsToFloat(xBits) > 0.0f) {
                    float pulled = overscrollEffect.g(scaledDelta);
                    if (!t.d0_2.g(edgeEffectWrapper.g)) {
                        edgeEffectWrapper.d().finish();
                    }
                    consumedX = pulled == Float.intBitsToFloat((int) (scaledDelta >> 32)) ? Float.intBitsToFloat(xBits) : pulled / scale;
                } else {
                    consumedX = 0.0f;
                }
            } else {
                consumedX = 0.0f;
            }
            long consumedXBits = Float.floatToRawIntBits(consumedX);
            long consumed = Float.floatToRawIntBits(consumedY) & 4294967295L | consumedXBits << 32;
            // d runs whenever either axis took something from an edge.
            if (!u1.b_2.c(consumed, 0L)) {
                overscrollEffect.d();
            }
            // What the edges left, per u1.b_2.e, goes to performDrag; remaining is the part
            // performDrag did not use.
            long leftForScroll = u1.b_2.e(delta, consumed);
            long consumedByScroll = ((u1.b_2) performDrag.invoke(new u1.b_2(leftForScroll))).a;
            long remaining = u1.b_2.e(leftForScroll, consumedByScroll);
            // a runs only when three things hold: something was left for the scroll, the scroll
            // used some of it, and at least one edge is still active per t.d0_2.g.
            if ((Float.intBitsToFloat((int) (leftForScroll >> 32)) != 0.0f || Float.intBitsToFloat((int) (leftForScroll & 4294967295L)) != 0.0f) && (Float.intBitsToFloat((int) (consumedByScroll >> 32)) != 0.0f || Float.intBitsToFloat((int) (consumedByScroll & 4294967295L)) != 0.0f) && (t.d0_2.g(edgeEffectWrapper.f) || t.d0_2.g(edgeEffectWrapper.d) || t.d0_2.g(edgeEffectWrapper.g) || t.d0_2.g(edgeEffectWrapper.e))) {
                overscrollEffect.a();
            }
            boolean needsInvalidation = false;
            // Only source 1 lets unused scroll pull the edges, and an axis must pass 0.5 either
            // way. Remaining x 0.8 goes to f, -0.8 goes to g, and 0.4 or exactly 0.5 goes to
            // neither; y does the same with h and e.
            if (currentSource == 1) {
                boolean pulledX = Float.intBitsToFloat((int) (remaining >> 32)) > 0.5f;
                if (pulledX) {
                    overscrollEffect.f(remaining);
                } else {
                    pulledX = Float.intBitsToFloat((int) (remaining >> 32)) < -0.5f;
                    if (pulledX) {
                        overscrollEffect.g(remaining);
                    }
                }
                boolean pulledY = Float.intBitsToFloat((int) (remaining & 4294967295L)) > 0.5f;
                if (pulledY) {
                    overscrollEffect.h(remaining);
                } else {
                    pulledY = Float.intBitsToFloat((int) (remaining & 4294967295L)) < -0.5f;
                    if (pulledY) {
                        overscrollEffect.e(remaining);
                    }
                }
                needsInvalidation = pulledX || pulledY;
            }
            // Skipped when nothing was left for the scroll. Otherwise each edge reported by
            // t.d0_2.f is released when the raw delta, not leftForScroll, has the matching sign:
            // x<0 for f, x>0 for g, y<0 for d, y>0 for e.
            if (!u1.b_2.c(leftForScroll, 0L)) {
                boolean released;
                if (t.d0_2.f(edgeEffectWrapper.f) && Float.intBitsToFloat(xBits) < 0.0f) {
                    EdgeEffect effect = edgeEffectWrapper.c();
                    float deltaX = Float.intBitsToFloat(xBits);
                    // A t.j0_2 effect adds each raw delta to its b instead of releasing at once;
                    // any other EdgeEffect gets onRelease on every such call.
                    if (effect instanceof t.j0_2) {
                        t.j0_2 glow = (t.j0_2) effect;
                        // Releases only once the accumulated delta passes the threshold
                        if (Math.abs(glow.b += deltaX) > glow.a) {
                            glow.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    // released records whether the edge still reports t.d0_2.f after the release,
                    // not whether onRelease ran; the later edges OR into it.
                    released = t.d0_2.f(edgeEffectWrapper.f);
                } else {
                    released = false;
                }
                if (t.d0_2.f(edgeEffectWrapper.g) && Float.intBitsToFloat(xBits) > 0.0f) {
                    EdgeEffect effect = edgeEffectWrapper.d();
                    float deltaX = Float.intBitsToFloat(xBits);
                    if (effect instanceof t.j0_2) {
                        t.j0_2 glow = (t.j0_2) effect;
                        if (Math.abs(glow.b += deltaX) > glow.a) {
                            glow.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    released = released || t.d0_2.f(edgeEffectWrapper.g);
                }
                if (t.d0_2.f(edgeEffectWrapper.d) && Float.intBitsToFloat(yBits) < 0.0f) {
                    EdgeEffect effect = edgeEffectWrapper.e();
                    float deltaY = Float.intBitsToFloat(yBits);
                    if (effect instanceof t.j0_2) {
                        t.j0_2 glow = (t.j0_2) effect;
                        if (Math.abs(glow.b += deltaY) > glow.a) {
                            glow.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    released = released || t.d0_2.f(edgeEffectWrapper.d);
                }
                if (t.d0_2.f(edgeEffectWrapper.e) && Float.intBitsToFloat(yBits) > 0.0f) {
                    EdgeEffect effect = edgeEffectWrapper.b();
                    float deltaY = Float.intBitsToFloat(yBits);
                    if (effect instanceof t.j0_2) {
                        t.j0_2 glow = (t.j0_2) effect;
                        if (Math.abs(glow.b += deltaY) > glow.a) {
                            glow.onRelease();
                        }
                    } else {
                        effect.onRelease();
                    }
                    released = released || t.d0_2.f(edgeEffectWrapper.e);
                }
                needsInvalidation = released || needsInvalidation;
            }
            // A pull from leftover scroll and an edge still reporting f after release both lead to
            // this single d call.
            if (needsInvalidation) {
                overscrollEffect.d();
            }
            // Combines, via u1.b_2.f, what the edges took with what performDrag consumed.
            return u1.b_2.f(consumed, consumedByScroll);
        }
        // With no effect, or when neither d nor b of state.a_2 holds, state.c gets the delta
        // together with state.k and source.
        return state.c(state.k, delta, source);
    }
}
