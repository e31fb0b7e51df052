/*
 * Completion listener for a scan task. It reduces the finished task to an error code and passes
 * it, with the start times given at construction, to BarcodeScannerImpl.logScanEvent.
 */
package barcodescanner;

import b8.u_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;

public final class ScanCompleteListener implements OnCompleteListener {

    public final long startElapsed;

    public final long startTimeMillis;

    public final BarcodeScannerImpl scanner;

    public ScanCompleteListener(BarcodeScannerImpl scanner, long startElapsed, long startTimeMillis) {
        this.scanner = scanner;
        this.startElapsed = startElapsed;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onComplete(Task task) {
        int code;
        // Cancellation is checked first and gives CODE_SCANNER_CANCELLED. A failure gives the code
        // in its mb.a, and the cast throws for any other exception type; success gives 0.
        if (task.isCanceled()) {
            code = MlKitException.CODE_SCANNER_CANCELLED;
        } else if (!task.isSuccessful()) {
            mb.a exception = (mb.a) task.getException();
            u_2.f(exception);
            code = exception.a;
        } else {
            code = 0;
        }
        this.scanner.logScanEvent(code, startElapsed, startTimeMillis);
    }
}
