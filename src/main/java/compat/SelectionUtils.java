/*
 * Holds two unrelated groups of static helpers. ComposeContent is a composable entry point: unless
 * skipped, it resolves defaults for a scrolling list (modifier, saveable scroll state,
 * arrangement, fling animator, overscroll effect) and passes everything to ListLayout.content. It
 * then installs a ColumnRestarter so that recomposition can rerun it. The selection helpers turn a
 * selection layout into anchors. createRange maps both handles through a BoundaryFunction via
 * computeOffset, resolveIndex picks the new anchor for a moving handle from its previous and raw
 * offsets, and withIndex rebuilds an AnchorInfo at another offset.
 */
package compat;

import androidx.datastore.preferences.protobuf.k_2;
import animation.DecayConstants;
import com.google.android.gms.internal.firebase_auth_api.u3;
import decay.DecaySpec;
import functions.Callback0;
import kotlin.jvm.functions.Function1;
import gestures.FlingHandler;
import app.interaction.ScrollAnimator;
import layout.Arrangements;
import layout.Padding;
import layout.VerticalArrangement;
import lazy.LazyRef;
import lazy.SimpleLazy;
import lazylist.ColumnRestarter;
import lazylist.ListConfig;
import lazylist.ListDefaults;
import lazylist.ListScrollState;
import lazylist.StateInitializer;
import overscroll.EdgeOverscroll;
import overscroll.OverscrollFactory;
import overscroll.OverscrollLocals;
import physics.FlingDecay;
import platform.CompositionLocals;
import runtime.Composer;
import runtime.Composers;
import runtime.EmptyValue;
import runtime.RestartScope;
import saveable.SaveableStates;
import saving.StateSaver;
import selection.AnchorAdjuster;
import selection.AnchorInfo;
import selection.BoundaryFunction;
import androidx.compose.foundation.text.selection.CrossStatus;
import selection.Selection;
import style.TextDirection;
import tasks.IndexTask;
import text.LayoutResult;
import text.TextRanges;
import ui.Alignment;
import ui.Alignments;
import ui.FillMax;
import ui.Modifier;
import androidx.compose.ui.unit.Density;
import util.LazyFactory;

public abstract class SelectionUtils
{
    public static final void ComposeContent(int changed, int $changed1, ListScrollState state, Function1 content, Alignment horizontalAlignment, Modifier $modifier, EdgeOverscroll overscrollEffect, FlingHandler flingBehavior, Composer composer, VerticalArrangement verticalArrangement, Padding contentPadding, boolean userScrollEnabled)
    {
        // This group key pairs with endRestartGroup at the end, and both the skipped and executed
        // paths reach that call.
        composer.startRestartGroup(53695811);
        Modifier modifier1 = $modifier;
        int $default1 = $changed1 & 1;
        int dirty;
        // The 1 flag of $changed1 marks the modifier as defaulted. Its change state is then not
        // queried, and it is replaced by FillMax.DEFAULT in the defaults branch.
        if ($default1 != 0)
        {
            dirty = changed | 6;
        }
        else {
            dirty = ($composerChanged(composer, $modifier) ? 4 : 2) | changed;
        }
        int it = dirty | 3120;
        if ((changed & 24576) == 0) {
            // Bit 16 of $changed1 marks verticalArrangement as defaulted; it is then replaced with
            // Arrangements.TOP.
            if (($changed1 & 16) == 0 && composer.changed(verticalArrangement))
                it |= 16384;
            else
                it |= 8192;
        }
        it |= 46858240;
        it |= composer.changedInstance(content) ? 536870912 : 268435456;
        // The body runs only when shouldExecute allows it, based on the change bits gathered
        // above; otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(it & 1, ((306783379 & it) != 306783378)))
        {
            composer.startDefaults();
            int flags;
            // Defaults are only resolved when the caller has not already done so
            if (((changed & 1) != 0) && !composer.getDefaultsInvalid())
            {
                // Defaults were applied by an earlier call, so this branch only repeats the flag
                // masking done in the other branch. That keeps the bits passed to
                // ListLayout.content consistent.
                composer.skipToGroupEnd();
                flags = (($changed1 & 16) != 0 ? it & ~0xe070 : it & ~0x70) & 0xf1c7ffff;
            }
            else
            {
                if ($default1 != 0)
                    modifier1 = FillMax.DEFAULT;
                ListConfig key1 = ListDefaults.CONFIG;
                Object[] keys = new Object[] { };
                StateSaver saver = ListScrollState.SAVER;
                boolean invalid$iv = false;
                invalid$iv |= composer.changedInt(0);
                invalid$iv |= composer.changedInt(0);
                // Each rememberedValue/updateRememberedValue pair below follows the same rule:
                // reuse the stored object unless a compared input changed or the slot still holds
                // Composers.EMPTY.
                Object it2 = composer.rememberedValue();
                EmptyValue companion = Composers.EMPTY;
                if (invalid$iv || it2 == companion)
                {
                    it2 = new StateInitializer(0);
                    composer.updateRememberedValue(it2);
                }
                // In this branch the caller's state argument is replaced, and so are
                // horizontalAlignment, flingBehavior and userScrollEnabled further down. Only
                // contentPadding and content always pass through unchanged.
                state = (ListScrollState) SaveableStates.remember(keys, saver, (Callback0) it2, composer, 0);
                int masked = it & ~0x70;
                if (($changed1 & 16) != 0)
                {
                    verticalArrangement = Arrangements.TOP;
                    masked = it & ~0xe070;
                }
                horizontalAlignment = Alignments.START;
                float f = DecayConstants.FRICTION;
                Density density = (Density) composer.consume(CompositionLocals.DENSITY);
                boolean invalid$iv2 = false;
                invalid$iv2 |= composer.changedFloat(density.getDensity());
                Object it3 = composer.rememberedValue();
                // The decay spec is rebuilt when the density value changes. The ScrollAnimator
                // below is rebuilt whenever a different DecaySpec instance appears.
                if (invalid$iv2 || it3 == companion)
                {
                    FlingDecay flingDecay = new FlingDecay(density);
                    it3 = new DecaySpec(flingDecay);
                    composer.updateRememberedValue(it3);
                }
                DecaySpec decaySpec = (DecaySpec) it3;
                invalid$iv2 = false;
                invalid$iv2 |= composer.changed(decaySpec);
                Object it4 = composer.rememberedValue();
                if (invalid$iv2 || it4 == companion)
                {
                    it4 = new ScrollAnimator(decaySpec);
                    composer.updateRememberedValue(it4);
                }
                ScrollAnimator scrollAnimator = (ScrollAnimator) it4;
                composer.startReplaceGroup(282942128);
                OverscrollFactory overscrollFactory = (OverscrollFactory) composer.consume(OverscrollLocals.FACTORY);
                // Without an overscroll factory, overscrollEffect is passed on as null. The
                // replace group is closed on both branches.
                if (overscrollFactory == null) {
                    composer.end(false);
                    overscrollEffect = null;
                }
                else {
                    invalid$iv = false;
                    invalid$iv |= composer.changed(overscrollFactory);
                    Object it5 = composer.rememberedValue();
                    // The effect is rebuilt only for a different factory instance, and copies its
                    // context, density, glow color and draw padding.
                    if (invalid$iv || it5 == companion)
                    {
                        it5 = new EdgeOverscroll(overscrollFactory.context, overscrollFactory.density, overscrollFactory.glowColor, overscrollFactory.drawPadding);
                        composer.updateRememberedValue(it5);
                    }
                    overscrollEffect = (EdgeOverscroll) it5;
                    composer.end(false);
                }
                flags = masked & 0xf1c7ffff;
                flingBehavior = scrollAnimator;
                userScrollEnabled = true;
            }
            composer.endDefaults();
            // Repacks the resolved change bits into the two flag words that ListLayout.content
            // takes.
            ListLayout.content(flags & 0xe | 0x30186d80, flags >> 12 & 0xe | flags >> 18 & 0x1c00, state, content, horizontalAlignment, modifier1, overscrollEffect
                    , flingBehavior, composer, verticalArrangement, contentPadding, userScrollEnabled);
        }
        else composer.skipToGroupEnd();

        RestartScope it6 = composer.endRestartGroup();
        // When the composer provides a restart scope, the ColumnRestarter captures the resolved
        // arguments plus the original changed and $changed1 words, so a restart repeats this call
        // with the same inputs.
        if (it6 != null)
            it6.updateBlock = new ColumnRestarter(modifier1, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect, content, changed, $changed1);
    }

    private static boolean $composerChanged(Composer composer, Modifier value)
    {
        return composer.changed(value);
    }

    /**
     * The selection counts as crossed only when g() reports CrossStatus.CROSSED; a collapsed
     * status counts as not crossed. Both anchors come from computeOffset, the first with
     * isStartHandle true.
     */
    public static final Selection createRange(u3 $this$createRange, BoundaryFunction offsetPositionMapper)
    {
        CrossStatus status = $this$createRange.g();
        k_2 anchor = (k_2) $this$createRange.d;
        boolean crossed = (status == CrossStatus.CROSSED);
        return new Selection(computeOffset(anchor, crossed, true, offsetPositionMapper), computeOffset(anchor, crossed, false, offsetPositionMapper), crossed);
    }

    public static final AnchorInfo resolveIndex(u3 $this$resolveIndex, k_2 resultRange, AnchorInfo offsetResult)
    {
        int rawEndOffset = resultRange.c;
        int rawStartOffset = resultRange.b;
        boolean isStartHandle = $this$resolveIndex.b;
        int currentRawOffset = isStartHandle ? rawStartOffset : rawEndOffset;
        LayoutResult layoutResult = (LayoutResult) resultRange.e;
        int previousRawOffset = resultRange.d;
        // The line of the current offset and the snapped anchor are both lazy, so they are
        // computed only on paths that read them; the snapped anchor's adjuster is handed
        // currentRawLine.
        LazyRef currentRawLine = LazyFactory.create(new IndexTask(resultRange, currentRawOffset, 1));
        int otherRawOffset = (isStartHandle) ? rawEndOffset : rawStartOffset;
        LazyRef snappedAnchor = LazyFactory.create(new AnchorAdjuster(resultRange, currentRawOffset, otherRawOffset, $this$resolveIndex, currentRawLine));
        // Any selectableId other than 1 goes straight to the snapped anchor.
        if (1L == offsetResult.selectableId) {
            // A handle that has not moved keeps the previous result as is.
            if (currentRawOffset == previousRawOffset)
                return offsetResult;
            int previousRawLine = layoutResult.paragraphs.getLineForOffset(previousRawOffset);
            int currentLine = ((Number) ((SimpleLazy) currentRawLine).getValue()).intValue();
            // Moving the handle to another line also snaps.
            if (currentLine != previousRawLine)
                return (AnchorInfo) ((SimpleLazy) snappedAnchor).getValue();
            int previousOffset = offsetResult.offset;
            long previousWordBoundary = layoutResult.getWordBoundary(previousOffset);
            // This status is derived from the raw offsets here, not taken from the receiver.
            CrossStatus crossStatus = rawStartOffset < rawEndOffset ? CrossStatus.NOT_CROSSED
                    : rawStartOffset > rawEndOffset ? CrossStatus.CROSSED : CrossStatus.COLLAPSED;
            // A previous offset of -1 always falls through to the word-boundary check.
            if (previousRawOffset == -1 || currentRawOffset != previousRawOffset
                    && ((isStartHandle ^ (crossStatus == CrossStatus.CROSSED))
                    ? currentRawOffset < previousRawOffset : currentRawOffset > previousRawOffset)) {
                // Reached when the handle moved in the growing direction: a smaller offset for an
                // uncrossed start handle, with the direction flipped by crossing or by being the
                // end handle. For example, with a start handle, not crossed, previous 10 and
                // current 7: if the previous offset sat on an edge of its word, the snapped anchor
                // wins; otherwise the raw offset 7 is used.
                int nextRangeEnd = TextRanges.ZERO;
                // Either half of the packed word-boundary long counts as an edge.
                if (!((previousOffset == (int)(previousWordBoundary >> 32))
                                || (previousOffset == (int)(previousWordBoundary & 0xffffffff))))
                    return resultRange.b(currentRawOffset);
                else return (AnchorInfo) ((SimpleLazy) snappedAnchor).getValue();
            } else return resultRange.b(currentRawOffset);
        } else return (AnchorInfo) ((SimpleLazy) snappedAnchor).getValue();
    }

    /**
     * The mapper returns two ints packed in a long, in the high and low 32 bits. The high half is
     * used when exactly one of inverse and isStartHandle holds, so an uncrossed start handle and a
     * crossed end handle read the high half, and the other two cases read the low half.
     */
    public static final AnchorInfo computeOffset(k_2 handleAnchor, boolean inverse, boolean isStartHandle, BoundaryFunction offsetPositionMapper)
    {

        long result = offsetPositionMapper.getBoundary(isStartHandle
                ? handleAnchor.b : handleAnchor.c, handleAnchor);
        return handleAnchor.b((inverse ^ isStartHandle)
                ? (int) (result >> 32) : (int)(result & 0xffffffff));
    }

    /**
     * Keeps the selectableId and looks up the text direction at the new offset. The range's e
     * field must hold a LayoutResult, or the cast throws ClassCastException.
     */
    public static final AnchorInfo withIndex(AnchorInfo $this$withIndex, k_2 resultRange, int offset)
    {
        TextDirection direction = ((LayoutResult) resultRange.e).getDirection(offset);
        return new AnchorInfo(direction, offset, $this$withIndex.selectableId);
    }
}
