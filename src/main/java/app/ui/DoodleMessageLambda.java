/*
 * Renders a doodle message as one of two composable pieces, chosen by kind: kind 0 draws the card,
 * and every other kind draws the sender line and caption. When note is null, the card shows a
 * cached palette icon with a prompt. Otherwise it shows the note's local image, a badge surface at
 * the top start and a caption surface. The caption surface's content is a new instance of this
 * class with kind 1, so the card path feeds the label path. Both branches draw only when O accepts
 * the (changed & 3) != 2 test; otherwise they call R(). Each branch returns the shared unit value.
 */
package app.ui;

import app.pairing.DoodleNote;
import app.theme.AppColors;
import v0.b5_2;
import v0.c5_2;
import v0.o4_2;
import v0.x4_2;
import compat.y6_2;

/**
 * All fields are final and set once by the constructor. invoke copies them into locals and never
 * changes them. When kind 0 builds its nested kind 1 instance, note and showAvatar are passed on
 * unchanged.
 */
public final class DoodleMessageLambda implements nd.e_2 {
    /**
     * 0 selects the card layout. Any other value, such as the 1 used for the card's caption,
     * selects the label-and-caption layout.
     */
    public final int kind;
    /**
     * May be null only for kind 0, which then shows the placeholder. The default branch reads
     * fromMe, senderName and caption with no null check.
     */
    public final DoodleNote note;
    /**
     * Read only by the default branch, and it only matters there when note.fromMe is true.
     */
    public final boolean showAvatar;

    public DoodleMessageLambda(DoodleNote note, boolean showAvatar, int kind) {
        this.kind = kind;
        this.note = note;
        this.showAvatar = showAvatar;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        ad.o_2 unit = ad.o_2.a;
        boolean showAvatar = this.showAvatar;
        DoodleNote note = this.note;
        switch (kind) {
            case 0: {
                y0.e0_2 composer = (y0.e0_2) composerArg;
                int changed = (Integer) changedArg;
                // changed & 3 keeps the low two bits. changed = 2 or 6 gives 2, so shouldRun is
                // false; 0, 1 or 3 give true. shouldRun and the low bit both go to O, whose result
                // picks between drawing and R().
                boolean shouldRun = (changed & 3) != 2;
                if (composer.O(changed & 1, shouldRun)) {
                    o1.m_2 modifier = o1.m_2.a;
                    if (note == null) {
                        // Placeholder shown while there is no doodle yet
                        composer.W(152534917);
                        // The outer box uses alignment o1.b_2.e. The column inside it uses
                        // horizontal o1.b_2.v and holds the icon above the prompt text.
                        m2.o0_2 boxPolicy = z.n_2.d(o1.b_2.e, false);
                        // Each node start follows the same sequence. It reads composer.T, l() and
                        // the materialized modifier before a0(), and then S selects k(constructor)
                        // or k0(). The inner column below repeats this sequence.
                        int keyHash = Long.hashCode(composer.T);
                        y0.j1_2 localMap = composer.l();
                        o1.p_2 materialized = o1.a.c(modifier, composer);
                        o2.z_2 constructor = o2.f_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        // The setter objects are kept in locals so the inner column reuses them
                        // rather than reading o2.f_2 again.
                        o2.e_2 setMeasurePolicy = o2.f_2.e;
                        y0.p_2.B(boxPolicy, setMeasurePolicy, composer);
                        o2.e_2 setLocalMap = o2.f_2.d;
                        y0.p_2.B(localMap, setLocalMap, composer);
                        Integer boxedKeyHash = keyHash;
                        o2.e_2 setKeyHash = o2.f_2.f;
                        y0.p_2.B(boxedKeyHash, setKeyHash, composer);
                        o2.d_2 applyKeyHash = o2.f_2.g;
                        y0.p_2.x(composer, applyKeyHash);
                        o2.e_2 setModifier = o2.f_2.c;
                        y0.p_2.B(materialized, setModifier, composer);
                        o1.e_2 horizontal = o1.b_2.v;
                        z.t_2 columnPolicy = z.s_2.a(z.h_2.c, horizontal, composer, 48);
                        int columnKeyHash = Long.hashCode(composer.T);
                        y0.j1_2 columnLocalMap = composer.l();
                        o1.p_2 columnModifier = o1.a.c(modifier, composer);
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(columnPolicy, setMeasurePolicy, composer);
                        y0.p_2.B(columnLocalMap, setLocalMap, composer);
                        y0.p_2.B(columnKeyHash, setKeyHash, composer);
                        y0.p_2.x(composer, applyKeyHash);
                        y0.p_2.B(columnModifier, setModifier, composer);
                        // The palette icon is built once and cached
                        b2.g_2 palette = y6_2.f;
                        // A null y6_2.f means no earlier call has built the icon. Storing the
                        // result back lets later renders skip the path construction entirely.
                        if (palette == null) {
                            // The builder is named Rounded.Palette on a 24 by 24 grid. The path
                            // below holds five closed subpaths, each ended by b().
                            b2.f_2 builder = new b2.f_2("Rounded.Palette", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            v1.n0_2 fill = new v1.n0_2(v1.r_2.b);
                            b2.h_2 path = new b2.h_2(0);
                            path.i(12.0F, 2.0F);
                            path.c(6.49F, 2.0F, 2.0F, 6.49F, 2.0F, 12.0F);
                            path.k(4.49F, 10.0F, 10.0F, 10.0F);
                            path.d(1.38F, 0.0F, 2.5F, -1.12F, 2.5F, -2.5F);
                            path.d(0.0F, -0.61F, -0.23F, -1.2F, -0.64F, -1.67F);
                            path.d(-0.08F, -0.1F, -0.13F, -0.21F, -0.13F, -0.33F);
                            path.d(0.0F, -0.28F, 0.22F, -0.5F, 0.5F, -0.5F);
                            path.e(16.0F);
                            path.d(3.31F, 0.0F, 6.0F, -2.69F, 6.0F, -6.0F);
                            path.c(22.0F, 6.04F, 17.51F, 2.0F, 12.0F, 2.0F);
                            path.b();
                            path.i(17.5F, 13.0F);
                            path.d(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                            path.d(0.0F, -0.83F, 0.67F, -1.5F, 1.5F, -1.5F);
                            path.k(1.5F, 0.67F, 1.5F, 1.5F);
                            path.c(19.0F, 12.33F, 18.33F, 13.0F, 17.5F, 13.0F);
                            path.b();
                            path.i(14.5F, 9.0F);
                            path.c(13.67F, 9.0F, 13.0F, 8.33F, 13.0F, 7.5F);
                            path.c(13.0F, 6.67F, 13.67F, 6.0F, 14.5F, 6.0F);
                            path.j(16.0F, 6.67F, 16.0F, 7.5F);
                            path.c(16.0F, 8.33F, 15.33F, 9.0F, 14.5F, 9.0F);
                            path.b();
                            path.i(5.0F, 11.5F);
                            path.c(5.0F, 10.67F, 5.67F, 10.0F, 6.5F, 10.0F);
                            path.j(8.0F, 10.67F, 8.0F, 11.5F);
                            path.c(8.0F, 12.33F, 7.33F, 13.0F, 6.5F, 13.0F);
                            path.j(5.0F, 12.33F, 5.0F, 11.5F);
                            path.b();
                            path.i(11.0F, 7.5F);
                            path.c(11.0F, 8.33F, 10.33F, 9.0F, 9.5F, 9.0F);
                            path.j(8.0F, 8.33F, 8.0F, 7.5F);
                            path.c(8.0F, 6.67F, 8.67F, 6.0F, 9.5F, 6.0F);
                            path.j(11.0F, 6.67F, 11.0F, 7.5F);
                            path.b();
                            // path.b is added with fill only after all five subpaths are closed.
                            // builder.b() then yields the icon that gets cached.
                            b2.f_2.a(builder, path.b, fill);
                            palette = builder.b();
                            y6_2.f = palette;
                        }
                        long tint = AppColors.placeholderTint;
                        // The icon takes AppColors.placeholderTint and a modifier from z.i1_2.g
                        // with 40. The prompt text gets a modifier from z.b_2.w with 12 as its
                        // second argument.
                        v0.u0_2.b(palette, null, z.i1_2.g(modifier, 40), tint, composer, 3504, 0);
                        x4_2.b("Your first doodle will live here.", z.b_2.w(modifier, 0.0F, 12, 0.0F, 0.0F, 13), 0L, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 262140);
                        // The counts match the openings in this branch: two p(true) for the two
                        // a0() node starts, and one p(false) for W(152534917).
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        // Uses a different W key than the placeholder branch. This branch opens a
                        // single box with alignment o1.b_2.a.
                        composer.W(153003172);
                        m2.o0_2 boxPolicy = z.n_2.d(o1.b_2.a, false);
                        int keyHash = Long.hashCode(composer.T);
                        y0.j1_2 localMap = composer.l();
                        o1.p_2 materialized = o1.a.c(modifier, composer);
                        o2.z_2 constructor = o2.f_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        y0.p_2.B(boxPolicy, o2.f_2.e, composer);
                        y0.p_2.B(localMap, o2.f_2.d, composer);
                        y0.p_2.B(keyHash, o2.f_2.f, composer);
                        y0.p_2.x(composer, o2.f_2.g);
                        y0.p_2.B(materialized, o2.f_2.c, composer);
                        // The image at note.localImagePath is emitted first, before both surfaces.
                        AccountSections.localImage(note.localImagePath, z.i1_2.c, composer, 48);
                        long baseColor = v1.r_2.b;
                        // Both surface colors are derived from baseColor by v1.r_2.b. The badge
                        // passes 0.58 as the first argument; the caption uses 0.64.
                        long badgeColor = v1.r_2.b(0.58F, baseColor);
                        f0.d_2 badgeShape = f0.e_2.a(16);
                        o1.g_2 topStart = o1.b_2.c;
                        z.q_2 boxScope = z.q_2.b;
                        o1.p_2 topStartModifier = boxScope.e(modifier, topStart);
                        // Both surfaces get the same padding of 12. The badge is placed at
                        // topStart through boxScope.e, and the caption at o1.b_2.p.
                        float padding = 12;
                        o4_2.a(z.b_2.s(topStartModifier, padding), badgeShape, badgeColor, 0L, 0.0F, 0.0F, DoodleCardSingletons.topStartContent, composer, 12583296, 120);
                        long captionColor = v1.r_2.b(0.64F, baseColor);
                        f0.d_2 captionShape = f0.e_2.a(14);
                        // The caption content wraps a new DoodleMessageLambda with kind 1. It
                        // therefore runs the default branch below with this non-null note and the
                        // same showAvatar.
                        o4_2.a(z.b_2.s(boxScope.e(modifier, o1.b_2.p), padding), captionShape, captionColor, 0L, 0.0F, 0.0F,
                                i1.i.e(286007049, new DoodleMessageLambda(note, showAvatar, 1), composer), composer, 12583296, 120);
                        // One p(true) closes the single box started with a0(), and p(false)
                        // matches W(153003172).
                        composer.p(true);
                        composer.p(false);
                    }
                } else {
                    composer.R();
                }
                return unit;
            }
            // Any kind other than 0 lands here. note must be non-null, because its fields are read
            // directly.
            default: {
                y0.e0_2 composer2 = (y0.e0_2) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                if (composer2.O(force, shouldRun)) {
                    o1.m_2 modifier = o1.m_2.a;
                    // The outer column is padded by z.b_2.t with 12 and 8. Inside it, a row holds
                    // the sender label and the optional mark, and the caption follows that row
                    // within the column.
                    o1.p_2 paddedModifier = z.b_2.t(modifier, 12, 8);
                    z.t_2 columnPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer2, 0);
                    int keyHash = Long.hashCode(composer2.T);
                    y0.j1_2 localMap = composer2.l();
                    o1.p_2 materialized = o1.a.c(paddedModifier, composer2);
                    o2.z_2 constructor = o2.f_2.b;
                    composer2.a0();
                    if (composer2.S) {
                        composer2.k(constructor);
                    } else {
                        composer2.k0();
                    }
                    o2.e_2 setMeasurePolicy = o2.f_2.e;
                    y0.p_2.B(columnPolicy, setMeasurePolicy, composer2);
                    o2.e_2 setLocalMap = o2.f_2.d;
                    y0.p_2.B(localMap, setLocalMap, composer2);
                    Integer boxedKeyHash = keyHash;
                    o2.e_2 setKeyHash = o2.f_2.f;
                    y0.p_2.B(boxedKeyHash, setKeyHash, composer2);
                    o2.d_2 applyKeyHash = o2.f_2.g;
                    y0.p_2.x(composer2, applyKeyHash);
                    o2.e_2 setModifier = o2.f_2.c;
                    y0.p_2.B(materialized, setModifier, composer2);
                    o1.f_2 vertical = o1.b_2.t;
                    z.f1_2 rowPolicy = z.e1_2.a(z.h_2.a, vertical, composer2, 48);
                    int rowKeyHash = Long.hashCode(composer2.T);
                    y0.j1_2 rowLocalMap = composer2.l();
                    o1.p_2 rowModifier = o1.a.c(modifier, composer2);
                    composer2.a0();
                    if (composer2.S) {
                        composer2.k(constructor);
                    } else {
                        composer2.k0();
                    }
                    y0.p_2.B(rowPolicy, setMeasurePolicy, composer2);
                    y0.p_2.B(rowLocalMap, setLocalMap, composer2);
                    y0.p_2.B(rowKeyHash, setKeyHash, composer2);
                    y0.p_2.x(composer2, applyKeyHash);
                    y0.p_2.B(rowModifier, setModifier, composer2);
                    // Own messages are labelled "You". A message with fromMe false shows
                    // senderName as stored.
                    String senderLabel = note.fromMe ? "You" : note.senderName;
                    long textColor = v1.r_2.c;
                    z2.m0_2 labelStyle = ((b5_2) composer2.j(c5_2.a)).n;
                    x4_2.b(senderLabel, null, textColor, 0L, d3.s_2.p, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer2, 1573248, 0, 131002);
                    // The mark needs both conditions. fromMe true with showAvatar false, or any
                    // message with fromMe false, takes the else path, which emits an empty W/p
                    // pair under its own key.
                    if (note.fromMe && showAvatar) {
                        composer2.W(8406004);
                        z.b_2.e(z.i1_2.j(modifier, 6), composer2);
                        AccountSections.ownerMark(note, textColor, composer2, 48);
                        composer2.p(false);
                    } else {
                        composer2.W(8570335);
                        composer2.p(false);
                    }
                    // This p(true) matches the row's a0(), so the caption below is emitted after
                    // the row closes.
                    composer2.p(true);
                    // The caption text is emitted only when vd.f_2.p returns false for
                    // note.caption. Otherwise an empty W/p pair with a separate key is emitted.
                    if (!vd.f_2.p(note.caption)) {
                        composer2.W(-1961838413);
                        x4_2.b(note.caption, z.b_2.w(modifier, 0.0F, 2, 0.0F, 0.0F, 13), textColor, 0L, null, 0L, null, 0L, 0, false, 0,
                                0, null, composer2, 432, 0, 262136);
                        composer2.p(false);
                    } else {
                        composer2.W(-1961731773);
                        composer2.p(false);
                    }
                    // Matches the outer column's a0(), closing the piece.
                    composer2.p(true);
                } else {
                    composer2.R();
                }
                return unit;
            }
        }
    }
}
