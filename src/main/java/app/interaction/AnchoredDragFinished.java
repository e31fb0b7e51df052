/*
 * Subclass of i1.n_2 built with 2 and the name "Anchored drag finished"; it adds no members.
 */
package app.interaction;

public final class AnchoredDragFinished extends i1.n_2 {

    public AnchoredDragFinished() {
        super(2, "Anchored drag finished");
    }
}
