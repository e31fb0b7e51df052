/*
 * Composable text for a PairSession, chosen by mode. Mode 0 shows the invite code with padding of
 * 20, the body font style, unit values of 28 sp and 6 sp, and Spacing(3). Any other mode shows the
 * display name with default arguments. Both paths skip their group when the composer's flags say
 * there is nothing to run.
 */
package app.ui;

import app.pairing.PairSession;
import compat.TextUnits;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.TextFieldText;
import runtime.Composer;
import ui.FillMax;
import ui.Modifier;

public final class LabelContent implements Function2 {
    public final int mode;
    public final PairSession note;

    public LabelContent(PairSession note, int mode) {
        this.mode = mode;
        this.note = note;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        // Only 0 selects the invite-code layout; every other value, negatives included, takes the
        // display-name layout.
        switch (mode) {
            case 0:
                Composer composer = (Composer) composerValue;
                int flags = (Integer) flagsValue;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    String inviteCode = this.note.inviteCode;
                    Modifier padded = layout.ModifierFactory.padding(FillMax.INSTANCE, 20);
                    long sp6 = TextUnits.sp(6);
                    TextFieldText.Text(inviteCode, padded, 0L, TextUnits.sp(28), fonts.TextStyles.body, sp6, new styles.Spacing(3), 0L, 0, false, 0, 0, null, composer,
                            102260784, 0, 260780);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerValue;
                int flags2 = (Integer) flagsValue;
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    // The display name is fetched through getDisplayName on each run rather than
                    // kept in this object.
                    TextFieldText.Text(this.note.getDisplayName(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
