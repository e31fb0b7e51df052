/*
 * Holds the scanner's shared result slot and its event logging. pendingResult carries at most one
 * Pair of a TaskCompletionSource and a CancellationTokenSource, and setScanResult takes it out
 * atomically to complete, cancel or fail that task. logScanEvent builds an event from the option
 * value, the elapsed time and the mapped error code, then hands it to firelogClient through
 * qb.l_2.INSTANCE. It also uploads a b8.h_2 record through rateLimiter, unless limiter.c holds a
 * time less than 30 minutes old.
 */
package barcodescanner;

import a4.o_2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import app.support.l_2;

import b8.g_2;
import b8.k_2;

import com.google.android.gms.common.api.m_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.d0_2;
import com.google.mlkit.common.MlKitException;

import d8.d_2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import qb.h_2;

import compat.ac_2;
import compat.bc_2;
import compat.fc_2;
import compat.gc_2;
import compat.m7_2;
import compat.n8_2;
import compat.o8_2;
import compat.wb_2;

public final class BarcodeScannerImpl implements m_2 {

    public static final AtomicReference pendingResult;

    public static final Object lock;

    public final ac_2 firelogClient;

    public final Context appContext;

    public final tb.a options;

    public final l_2 rateLimiter;

    public static boolean initialized;

    static {
        pendingResult = new AtomicReference(null);
        lock = new Object();
    }

    /**
     * limiter is built first. Then, under the gc_2 class lock, the option flags are checked,
     * firelogClient is taken from the lazily created gc_2.a, and the fields are stored.
     */
    public BarcodeScannerImpl(Context context, tb.a options) {
        l_2 limiter = new l_2(context, 26);
        synchronized (gc_2.class) {
            // Bit 1 stands for enableFirelog and bit 2 for firelogEventType, as the error text
            // shows; both must be set.
            byte flags = 1;
            flags = (byte) (flags | 2);
            if (flags != 3) {
                StringBuilder sb = new StringBuilder();
                if (((byte) (flags & 1)) == 0) {
                    sb.append(" enableFirelog");
                }
                if (((byte) (flags & 2)) == 0) {
                    sb.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }
            wb_2 firelogOptions = new wb_2();
            ac_2 client;
            // gc_2.a is created on first use. Java monitors are reentrant, so locking gc_2.class
            // again inside the outer block does not block.
            synchronized (gc_2.class) {
                if (gc_2.a == null) {
                    gc_2.a = new fc_2(0);
                }
                client = (ac_2) gc_2.a.k(firelogOptions);
            }
            this.firelogClient = client;
            this.appContext = context;
            this.options = options;
            this.rateLimiter = limiter;
        }
    }

    /**
     * getAndSet(null) hands the pair to one caller only, so a second result for the same scan
     * finds null and only logs. A non-null result takes precedence over errorCode. Otherwise
     * CODE_SCANNER_CANCELLED cancels the token instead of failing the task, and any other code
     * fails it with an mb.a carrying that code.
     */
    public static void setScanResult(sb.a result, int errorCode) {
        Pair pair = (Pair) pendingResult.getAndSet(null);
        if (pair != null) {
            if (result != null) {
                ((TaskCompletionSource) pair.first).setResult(result);
            } else if (errorCode == MlKitException.CODE_SCANNER_CANCELLED) {
                ((CancellationTokenSource) pair.second).cancel();
            } else {
                ((TaskCompletionSource) pair.first).setException(new mb.a(errorCode, "Failed to scan code."));
            }
        } else {
            Log.e("GmsBarcodeScannerImpl", "Scanning task source doesn't exist when setting back result.");
        }
    }

    @Override
    public final a8.c_2[] a() {
        return new a8.c_2[]{h_2.b};
    }

    /**
     * scanStartElapsed must come from SystemClock.elapsedRealtime, because the duration is
     * measured against it. scanStartTimeMillis is wall-clock time and goes, with the current wall
     * time, into the uploaded record.
     */
    public final void logScanEvent(int errorCode, long scanStartElapsed, long scanStartTimeMillis) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        b7.m_2 workflowBuilder = new b7.m_2(25);
        d0_2 eventBuilder = new d0_2();
        // Masking clears the sign bit, so a negative option value is logged non-negative; for
        // example, -1 becomes 2147483647.
        eventBuilder.a_2 = options.a & 0x7FFFFFFF;
        options.getClass();
        eventBuilder.b = Boolean.FALSE;
        // The same masking on the duration: a negative difference loses its sign bit instead of
        // being logged as negative.
        eventBuilder.c = (elapsedRealtime - scanStartElapsed) & 0x7FFFFFFFFFFFFFFFL;
        n8_2 errorCodeEnum;
        // 0 maps to NO_ERROR, and 200 to 205 plus 207 map to named codes. Any other value, 206
        // included, becomes UNKNOWN_ERROR.
        if (errorCode != 0) {
            switch (errorCode) {
                case 200:
                    errorCodeEnum = n8_2.CODE_SCANNER_UNAVAILABLE;
                    break;
                case 201:
                    errorCodeEnum = n8_2.CODE_SCANNER_CANCELLED;
                    break;
                case 202:
                    errorCodeEnum = n8_2.CODE_SCANNER_CAMERA_PERMISSION_NOT_GRANTED;
                    break;
                case 203:
                    errorCodeEnum = n8_2.CODE_SCANNER_APP_NAME_UNAVAILABLE;
                    break;
                case 204:
                    errorCodeEnum = n8_2.CODE_SCANNER_TASK_IN_PROGRESS;
                    break;
                case 205:
                    errorCodeEnum = n8_2.CODE_SCANNER_PIPELINE_INITIALIZATION_ERROR;
                    break;
                default:
                    if (errorCode != 207) {
                        errorCodeEnum = n8_2.UNKNOWN_ERROR;
                    } else {
                        errorCodeEnum = n8_2.CODE_SCANNER_GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD;
                    }
                    break;
            }
        } else {
            errorCodeEnum = n8_2.NO_ERROR;
        }
        eventBuilder.d = errorCodeEnum;
        workflowBuilder.d = new m7_2(eventBuilder);
        p0.l_2 unpacker = new p0.l_2(workflowBuilder);
        o8_2 event = o8_2.UNKNOWN_EVENT;
        Task task = firelogClient.e;
        // o_2 receives the result of firelogClient.e if that task succeeded, otherwise
        // g_2.c.a(firelogClient.g). The runnable is then handed to qb.l_2.INSTANCE.
        String apiKey = task.isSuccessful() ? (String) task.getResult() : g_2.c.a(firelogClient.g);
        qb.l_2 executor = qb.l_2.INSTANCE;
        executor.execute(new o_2(firelogClient, unpacker, apiKey));
        l_2 limiter = this.rateLimiter;
        // The check and the upload run under limiter's lock. A limiter.c of -1 always allows;
        // otherwise more than 1,800,000 ms must have passed. For example, a stored 0 with now
        // 1,800,001 uploads, but now 1,800,000 does not.
        synchronized (limiter) {
            long nowElapsed = SystemClock.elapsedRealtime();
            boolean shouldLog = true;
            if (((AtomicLong) limiter.c).get() != -1) {
                if (nowElapsed - ((AtomicLong) limiter.c).get() > TimeUnit.MINUTES.toMillis(30L)) {
                    shouldLog = true;
                } else {
                    shouldLog = false;
                }
            }
            if (shouldLog) {
                d_2 uploader = (d_2) limiter.b;
                // One b8.h_2 record carries 24323, the error code, and the start and current
                // wall-clock times. An upload failure is reported to bc_2 with this attempt's
                // elapsed time.
                k_2 listCarrier = new k_2(0, Arrays.asList(new b8.h_2[]{new b8.h_2(24323, errorCode, 0, scanStartTimeMillis, currentTimeMillis, null, null, 0, -1)}));
                uploader.c(listCarrier).addOnFailureListener(new bc_2(limiter, nowElapsed));
            }
        }
    }
}
