/*
 * Runs a two-argument composable body whose branch is fixed by which constructor built it: a
 * delete-confirm button, a direct PairContent call, or a box that lays out content and then an
 * overlay. The private constructor keeps arguments in generic slots and each branch casts them
 * back, so p1 must be a y0.e0_2 and p2 an Int, and every branch returns Unit.
 */
package app.ui

class ContentLambda private constructor(
    private val mode: Int,
    private val uiState: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Selects mode 1, keeping uiState and the three callbacks for the PairContent call.
     */
    constructor(
        uiState: PairUiState,
        onDismiss: () -> Unit,
        onFirst: (String) -> Unit,
        onSecond: (String) -> Unit,
        flags: Int,
    ) : this(1, uiState, onDismiss, onFirst, onSecond)

    /**
     * Selects mode 0; mode 0 later reads confirmText back as a y0.h2_2.
     */
    constructor(
        onConfirm: () -> Unit,
        uiState: PairUiState,
        pendingDelete: y0.w0_2,
        confirmText: y0.w0_2,
    ) : this(0, uiState, onConfirm, pendingDelete, confirmText)

    /**
     * Selects mode 2 and puts content in the uiState slot, with modifier, sizeState and overlay in
     * the first to third slots.
     */
    constructor(
        modifier: o1.p_2,
        sizeState: y0.w0_2,
        content: i1.h_2,
        overlay: n0.c_2,
    ) : this(2, content, modifier, sizeState, overlay)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val onConfirm = first as () -> Unit
                val state = uiState as PairUiState
                val pendingDelete = second as y0.w0_2
                val confirmText = third as y0.h2_2
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                // When O returns false for these bits of changed, nothing is drawn and only R is
                // called.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val inputsChanged = composer.f(onConfirm)
                    var onClick = composer.L()
                    // The click lambda is rebuilt and stored with h0 when onConfirm changed or L
                    // returns the y0.j_2.a marker; otherwise the stored one is reused.
                    if (inputsChanged || onClick == y0.j_2.a) {
                        onClick = b0.m_2(onConfirm, pendingDelete, confirmText, 7)
                        composer.h0(onClick)
                    }
                    // The confirm button only unlocks once "DELETE" has been typed.
                    val enabled = (confirmText.value as String) == "DELETE" && !state.isPairOwner
                    v0.i2_2.i(
                        onClick as () -> Unit,
                        null,
                        enabled,
                        null,
                        v0.k_2.c((composer.j(v0.v_2.a) as v0.u_2).w, composer),
                        null,
                        PairComposableLambdas.confirmButtonContent,
                        composer,
                        805306368,
                        490
                    )
                } else {
                    composer.R()
                }
            }
            1 -> {
                val state = uiState as PairUiState
                val onDismiss = first as () -> Unit
                val onFirst = second as (String) -> Unit
                val onSecond = third as (String) -> Unit
                val composer = p1 as y0.e0_2
                p2 as Int
                // p2 is only cast, not read; PairContent gets y0.p_2.D(1) as its last argument.
                PairContent(state, onDismiss, onFirst, onSecond, composer, y0.p_2.D(1))
            }
            else -> {
                val modifier = first as o1.p_2
                val sizeState = second as y0.w0_2
                val content = uiState as i1.h_2
                val overlay = third as n0.c_2
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    var onSized = composer.L()
                    // Unlike mode 0, only the marker check decides, so once stored this callback
                    // is reused even if sizeState changes.
                    if (onSized == y0.j_2.a) {
                        onSized = g0.n1_2(sizeState, 19)
                        composer.h0(onSized)
                    }
                    val boxModifier = m2.x_2.m(modifier, onSized as (Any?) -> Any?)
                    val measurePolicy = z.n_2.d(o1.b_2.a, true)
                    val compositeKeyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = o1.a.c(boxModifier, composer)
                    val factory = o2.f_2.b
                    // From a0 to p(true) the order is fixed: k or k0 depending on S, the B and x
                    // calls, then content, then the overlay, so content always runs before the
                    // overlay.
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer)
                    y0.p_2.B(locals, o2.f_2.d, composer)
                    y0.p_2.B(compositeKeyHash, o2.f_2.f, composer)
                    y0.p_2.x(composer, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, composer)
                    content.invoke(composer, 0)
                    var onDismiss = composer.L()
                    if (onDismiss == y0.j_2.a) {
                        onDismiss = b0.l_2(sizeState, 27)
                        composer.h0(onDismiss)
                    }
                    overlay.b(onDismiss as () -> Any?, composer, 6)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
        }
        return Unit
    }
}
