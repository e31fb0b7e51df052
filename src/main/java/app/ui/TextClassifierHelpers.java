/*
 * Static helpers that call Android platform APIs directly. One makes an ImageDecoder allocate in
 * software memory. Three create builders: two for classification or selection requests over a
 * start and end range of text, and one for a classification context from a package name and widget
 * type. The no-op methods do nothing.
 */
package app.ui;

import android.graphics.ImageDecoder;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextSelection;

public abstract class TextClassifierHelpers {

    public static void noOpA() {
    }

    public static void noOpR() {
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        // Software allocation keeps decoded pixels in ordinary memory, so the resulting bitmap can
        // be read and changed, unlike a hardware bitmap.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void noOpC() {
    }

    /**
     * Start is inclusive and end exclusive; the platform builder rejects ranges outside the text.
     */
    public static TextClassification.Request.Builder requestBuilder(CharSequence text,
                                                                    int start, int end) {
        return new TextClassification.Request.Builder(text, start, end);
    }

    public static TextClassificationContext.Builder contextBuilder(String pkg, String widget) {
        return new TextClassificationContext.Builder(pkg, widget);
    }

    public static TextSelection.Request.Builder selectionRequestBuilder(CharSequence text,
                                                                        int start, int end) {
        return new TextSelection.Request.Builder(text, start, end);
    }
}
