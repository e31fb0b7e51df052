/*
 * Fills EditorInfo extras for an input method. setInitialSurroundingText cuts the editor text
 * around the selection down to at most 2048 chars and hands it to putSurroundingText, which stores
 * the text and both selection bounds in the extras Bundle under fixed keys. On SDK 30 and up, the
 * surrounding-text work is delegated to EditorInfoApi30 instead. setStylusHandwritingEnabled
 * writes a flag into the same Bundle. The remaining static methods validate indexes and build
 * IndexOutOfBoundsException messages.
 */
package compat;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoCompat
{
    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence sourceText) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            imecompat.EditorInfoApi30.setInitialSurroundingText(editorInfo, sourceText);
            return;
        }
        // Dereferences sourceText, so a null text throws NullPointerException here, before any
        // EditorInfo field is read.
        sourceText.getClass();
        if (sdk >= 30) {
            imecompat.EditorInfoApi30.setInitialSurroundingText(editorInfo, sourceText);
            return;
        }
        int initialSelStart = editorInfo.initialSelStart;
        int initialSelEnd = editorInfo.initialSelEnd;
        // Orders the two initial bounds so that a reversed selection, with start after end, still
        // gives selectionStart ≤ selectionEnd.
        int selectionStart = initialSelStart > initialSelEnd ? initialSelEnd : initialSelStart;
        int selectionEnd = initialSelStart > initialSelEnd ? initialSelStart : initialSelEnd;
        int sourceTextLength = sourceText.length();
        // A selection outside the text stores null text with a 0..0 selection instead of throwing.
        if (selectionStart < 0 || selectionEnd > sourceTextLength) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        int inputType = editorInfo.inputType;
        // Keeps the low twelve bits of inputType, which are the part compared with the password
        // values below.
        int n = inputType & 4095;
        // Password input types never expose their surrounding text
        if (n == 129 || n == 225 || n == 18) {
            putSurroundingText(editorInfo, null, 0, 0);
        } else {
            // Text of up to 2048 chars, including empty text, is stored whole with the selection
            // unchanged.
            if (sourceTextLength <= 2048) {
                putSurroundingText(editorInfo, sourceText, selectionStart, selectionEnd);
                return;
            }
            int expectedSelectionLength = selectionEnd - selectionStart;
            // A selection longer than 1024 chars is left out of the result: its length counts as
            // zero, and the stored selection collapses to a cursor.
            int missingSelectionLength = expectedSelectionLength > 1024 ? 0 : expectedSelectionLength;
            int remainingOfContentAfterSelection = sourceText.length() - selectionEnd;
            // The text before the selection may take up to 80% of the room left after the
            // selection, and the text after it takes the rest, capped by what exists. For example,
            // with length 5000 and selection 3000..3010, the room is 2038, the before-cap is 1630,
            // and after = min(1990, 408) = 408.
            int remainingAfterSelection = Math.min(remainingOfContentAfterSelection, 2048 - missingSelectionLength - Math.min(selectionStart, (int) ((2048 - missingSelectionLength) * 0.8)));
            // The text before the selection takes whatever room the after-part left unused; in the
            // example, min(3000, 1630) = 1630, so the window starts at 1370.
            int selectionOffset = Math.min(selectionStart, 2048 - missingSelectionLength - remainingAfterSelection);
            int subsequenceStartInSource = selectionStart - selectionOffset;
            // Moves the window start past a low surrogate so that a surrogate pair is never split
            // at the front.
            if (Character.isLowSurrogate(sourceText.charAt(subsequenceStartInSource))) {
                ++subsequenceStartInSource;
                --selectionOffset;
            }
            // Likewise drops a trailing high surrogate whose partner lies past the window end.
            if (Character.isHighSurrogate(sourceText.charAt(selectionEnd + remainingAfterSelection - 1))) {
                --remainingAfterSelection;
            }
            int finalSelectionEnd = selectionOffset + missingSelectionLength;
            int finalSurroundingTextEndInSource = finalSelectionEnd + remainingAfterSelection;
            // When the selection was dropped, the parts before and after it are joined. Otherwise
            // one contiguous slice is taken: in the example 1370..3418, with the stored selection
            // at 1630..1640.
            CharSequence surroundingText = missingSelectionLength != expectedSelectionLength ? TextUtils.concat(sourceText.subSequence(subsequenceStartInSource, subsequenceStartInSource + selectionOffset), sourceText.subSequence(selectionEnd, selectionEnd + remainingAfterSelection)) : sourceText.subSequence(subsequenceStartInSource, finalSurroundingTextEndInSource + subsequenceStartInSource);
            putSurroundingText(editorInfo, surroundingText, selectionOffset, finalSelectionEnd);
        }
    }

    /**
     * Creates the extras Bundle on first use. Non-null text is copied into a
     * SpannableStringBuilder, so later edits to the caller's text do not change the stored value.
     * Null text is stored as null, and selStart and selEnd are stored unchecked.
     */
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int selStart, int selEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder builder = null;
        if (text != null) {
            builder = new SpannableStringBuilder(text);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    /**
     * On SDK 35 and up the platform setter is also called; the extras flag is written on every SDK
     * version.
     */
    public static void setStylusHandwritingEnabled(EditorInfo editorInfo, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 35) {
            handwriting.EditorInfoApi35.setStylusHandwritingEnabled(editorInfo, enabled);
        }
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled);
    }

    /**
     * Accepts 0 ≤ index < size, and a negative index is reported first. An index at or past a
     * negative size throws IllegalArgumentException instead of IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String errorMessage;
            if (index < 0) {
                errorMessage = MessageFormatter.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.o0_2.i(size, "negative size: "));
            } else {
                errorMessage = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(errorMessage);
        }
    }

    /**
     * Accepts 0 ≤ start ≤ end ≤ size. The message names the first bad bound: start outside
     * 0..size, then end outside 0..size, and otherwise the ordering. For example, start 3, end 2,
     * size 5 gives "end index (2) must not be less than start index (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String badPositionIndexStart;
            if (start < 0 || start > size) {
                badPositionIndexStart = badPositionIndex(start, size, "start index");
            } else {
                badPositionIndexStart = (end < 0 || end > size) ? badPositionIndex(end, size, "end index") : MessageFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(badPositionIndexStart);
        }
    }

    /**
     * Returns a message rather than throwing. The one exception is a negative size with a
     * non-negative index, which throws IllegalArgumentException.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.o0_2.i(size, "negative size: "));
        }
        return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
