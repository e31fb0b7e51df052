package app.mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * A {@link Handler} bound to the given looper.
 */
public final class MainThreadHandler extends Handler {

  /**
   * Messages run on the thread of the looper passed in, whichever looper that is.
   */
  public MainThreadHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }
}
