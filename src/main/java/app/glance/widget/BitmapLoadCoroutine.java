/*
 * Packs six suspend lambdas into one class, with kind choosing the body; invoke always calls
 * create for a fresh instance and then runs its invokeSuspend once with Unit. The main body
 * decodes an image from a content Uri into a Bitmap, using ImageDecoder on API 28 and later and a
 * two-pass BitmapFactory decode with a computed sample size before that, and turns any exception
 * into a null result. The other bodies hand a session store to a callback, set a boolean state
 * once a string is known, swap the job held in a JobSlot, look up a session entry by a worker's
 * key, and compare two states' ranks.
 */
package app.glance.widget;

import kotlin.Result.Failure;
import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;

import androidx.glance.session.SessionWorker;

import actions.PowerOfTwoStep;
import app.coroutine.LambdaImpl;
import app.timeout.RunScope;
import app.ui.DownsampleHeaderListener;

import sessions.SessionStore;

import compat.Closeables;

import continuations.Continuation2;


import java.io.InputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

import entries.SessionEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import results.Results;

import jobs.JobSlot;

import sequences.Sequences;

import status.State;
import status.ValueState;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Disposable;
import kotlinx.coroutines.Job;

import androidx.compose.runtime.MutableState;

public final class BitmapLoadCoroutine extends LambdaImpl implements Function2 {
    /**
     * Selects the body; values 0 to 4 have their own branches and everything else, including 5 as
     * built in create, runs the default one.
     */
    public final int kind;
    public final Object captured;
    /**
     * Bound in create for kinds 0, 3, 4 and 5; set by the four-argument constructor for kinds 1
     * and 2.
     */
    public Object receiver;

    public BitmapLoadCoroutine(Object captured, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // Kinds 1 and 2 carry this instance's receiver forward and ignore value; the rest bind
        // value as the new receiver.
        switch (kind) {
            case 0: {
                BitmapLoadCoroutine bitmapLoadCoroutine = new BitmapLoadCoroutine((Function1) this.captured, continuation, 0);
                bitmapLoadCoroutine.receiver = value;
                return bitmapLoadCoroutine;
            }
            case 1:
                return new BitmapLoadCoroutine((Context) this.receiver, (Uri) this.captured, continuation, 1);
            case 2:
                return new BitmapLoadCoroutine((String) this.receiver, (MutableState) this.captured, continuation, 2);
            case 3: {
                BitmapLoadCoroutine bitmapLoadCoroutine2 = new BitmapLoadCoroutine((JobSlot) this.captured, continuation, 3);
                bitmapLoadCoroutine2.receiver = value;
                return bitmapLoadCoroutine2;
            }
            case 4: {
                BitmapLoadCoroutine bitmapLoadCoroutine3 = new BitmapLoadCoroutine((SessionWorker) this.captured, continuation, 4);
                bitmapLoadCoroutine3.receiver = value;
                return bitmapLoadCoroutine3;
            }
            default: {
                BitmapLoadCoroutine bitmapLoadCoroutine4 = new BitmapLoadCoroutine((State) this.captured, continuation, 5);
                bitmapLoadCoroutine4.receiver = value;
                return bitmapLoadCoroutine4;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Kinds 0 and 2 return Unit regardless of the body; the others return the body's result,
        // which is a Bitmap or null for kind 1, a Boolean for kinds 3 and 5, and the looked-up
        // entry for kind 4.
        switch (kind) {
            case 0: {
                BitmapLoadCoroutine bitmapLoadCoroutine = (BitmapLoadCoroutine) create((SessionStore) value, (Continuation2) continuation);
                Unit unit = Unit.INSTANCE;
                bitmapLoadCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1:
                return ((BitmapLoadCoroutine) create((CoroutineScope) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2: {
                BitmapLoadCoroutine bitmapLoadCoroutine2 = (BitmapLoadCoroutine) create((CoroutineScope) value, (Continuation2) continuation);
                Unit unit2 = Unit.INSTANCE;
                bitmapLoadCoroutine2.invokeSuspend(unit2);
                return unit2;
            }
            case 3:
                return ((BitmapLoadCoroutine) create((CoroutineScope) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((BitmapLoadCoroutine) create((RunScope) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BitmapLoadCoroutine) create((State) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Results.throwOnFailure(result);
                SessionStore sessionStore = (SessionStore) this.receiver;
                ((Function1) this.captured).invoke(sessionStore);
                return unit;
            }
            case 1: {
                Results.throwOnFailure(result);
                Context context = (Context) this.receiver;
                Uri uri = (Uri) this.captured;
                Object outcome;
                try {
                    // ImageDecoder exists only from API 28, so older devices take the
                    // BitmapFactory path below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        outcome = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri),
                                new DownsampleHeaderListener());
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the image's dimensions into options without
                        // allocating pixels.
                        options.inJustDecodeBounds = true;
                        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
                        if (boundsStream != null) {
                            try {
                                // On an exception closeFinally closes the stream and the throwable
                                // is rethrown, to be caught by the outer catch; on success the
                                // stream is closed right after.
                                BitmapFactory.decodeStream(boundsStream, null, options);
                            } catch (Throwable th) {
                                Closeables.closeFinally(boundsStream, th);
                                throw th;
                            }
                            boundsStream.close();
                        }
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        // Take the first sample size from the sequence that keeps the longer side at most 1600 px.
                        Iterator iterator = Sequences.iterate(new PowerOfTwoStep(16), 1).iterator();
                        Object candidate;
                        int sample;
                        // Integer division decides each check: for a 4000 × 3000 image a sample of
                        // 1 gives 4000 / 1 = 4000 > 1600 and is skipped, and the loop stops at the
                        // first sample s where 4000 / s is at most 1600. Running out of samples
                        // throws, which the outer catch turns into a null result.
                        do {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Sequence contains no element matching the predicate.");
                            }
                            candidate = iterator.next();
                            sample = ((Number) candidate).intValue();
                        } while (Math.max(options.outWidth, options.outHeight) / sample > 1600);
                        // A second Options object is used so the bounds-only flag from the first
                        // pass does not apply to the real decode.
                        decodeOptions.inSampleSize = ((Number) candidate).intValue();
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        // A null stream from the content resolver yields a null bitmap rather than
                        // an error.
                        if (stream == null) {
                            outcome = null;
                        } else {
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
                            } catch (Throwable th2) {
                                Closeables.closeFinally(stream, th2);
                                throw th2;
                            }
                            stream.close();
                            outcome = bitmap;
                        }
                    }
                } catch (Throwable th3) {
                    // Any Throwable from either path is wrapped as a failure value instead of
                    // propagating.
                    outcome = Results.createFailure(th3);
                }
                // Failures map to null, so callers see null both for an unreadable image and for a
                // missing stream.
                return (Bitmap) (!(outcome instanceof Failure) ? outcome : null);
            }
            case 2: {
                Results.throwOnFailure(result);
                // Only a non-null string sets the flag; the state is never reset to false here.
                if ((String) this.receiver != null) {
                    MutableState mutableState = (MutableState) this.captured;
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            }
            case 3: {
                Results.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                JobSlot jobSlot = (JobSlot) this.captured;
                // Takes the previous disposable out of the slot, leaving it empty, and hands it to
                // the new coroutine.
                Disposable disposable = (Disposable) jobSlot.job.getAndSet(null);
                AtomicReference atomicReference = jobSlot.job;
                // The new job is launched before it is stored, so it may already be running when
                // the slot is updated.
                Job launch = CoroutineBuilders.launch(coroutineScope, null, new WidgetContinuation(disposable, jobSlot, null, 14), 3);
                boolean stored = false;
                // Store the new job unless another one took the slot in the meantime.
                while (true) {
                    // The compare-and-set succeeds only while the slot is still empty; if it fails
                    // but the slot reads empty again the loop retries, and if another job now
                    // occupies it the body returns false without storing.
                    if (atomicReference.compareAndSet(null, launch)) {
                        stored = true;
                    } else if (atomicReference.get() == null) {
                        continue;
                    }
                    return Boolean.valueOf(stored);
                }
            }
            case 4: {
                Results.throwOnFailure(result);
                RunScope runScope = (RunScope) this.receiver;
                // Uses the worker's u field as the lookup key into the scope's sessions.
                String key = ((SessionWorker) this.captured).u;
                return (SessionEntry) runScope.sessions.get(key);
            }
            default: {
                Results.throwOnFailure(result);
                State state = (State) this.receiver;
                // True only when the current state is a ValueState whose rank does not exceed the
                // captured state's rank; for ranks 2 against 3 the result is true, for 4 against 3
                // false.
                return Boolean.valueOf(state instanceof ValueState && state.rank <= ((State) this.captured).rank);
            }
        }
    }

    /**
     * Used for kinds 1 and 2, where receiver is fixed at construction time.
     */
    public BitmapLoadCoroutine(Object receiver, Object captured, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.captured = captured;
    }
}
