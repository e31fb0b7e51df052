/*
 * Singleton m_2 whose a() returns a one-element array holding h_2.a_2. Reading
 * BarcodeScannerImpl.pendingResult first ensures that class, and so its static slot, is
 * initialised.
 */
package barcodescanner;

import com.google.android.gms.common.api.m_2;

import java.util.concurrent.atomic.AtomicReference;

import qb.h_2;

public final class BarcodeRegistrar implements m_2 {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    @Override
    public final a8.c_2[] a() {
        AtomicReference pendingResult = BarcodeScannerImpl.pendingResult;
        return new a8.c_2[]{h_2.a_2};
    }
}
