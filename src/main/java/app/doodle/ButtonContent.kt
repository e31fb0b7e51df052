/*
 * Supplies the bodies of a set of buttons, with the button chosen by an index fixed when the
 * object is built. A single Function3 class serves every button, and invoke switches on that index
 * to emit either a text label or an icon, a spacer and a label. Callers pass a composer as the
 * second argument and an Int of change bits as the third, and the first argument is read only for
 * index 0, where it is content to forward. Each button path ends in buttonText or buttonIconText,
 * which test the change bits through composer.O and call composer.R when that test fails. Vector
 * icons that are not fetched from another object are built on first use and stored in static
 * fields, so later calls reuse them.
 */
package app.doodle

import o1.m_2
import v0.u0_2
import v0.x4_2
import compat.a7_2
import compat.c0_2
import compat.d7_2
import compat.f7_2
import compat.h0_2
import compat.l0_2
import compat.r_2
import compat.z_2
import y0.e0_2

/**
 * The index never changes, so an instance always renders the same button. Several labels repeat
 * under different indexes, such as "Cancel" at 4, 7, 10, 18, 22 and 24 and "Save" at 3 and 21.
 */
class ButtonContent(val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Always returns Unit. The casts of p2 and p3 run before the when, for every index, so a null
     * or wrongly typed composer or flag value throws before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as e0_2
        val changed = p3 as Int
        when (index) {
            0 -> {
                // Runs the composable content that is passed in as the first argument.
                @Suppress("UNCHECKED_CAST")
                val content = p1 as Function2<e0_2, Int, Unit>
                var flags = changed
                // When bits 1 and 2 (mask 6) are both clear, the flag for content is filled in
                // from composer.h(content): bit 2 (value 4) if it returns true, otherwise bit 1
                // (value 2). Example: changed 0 with h returning true gives flags 4.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.h(content)) 4 else 2
                }
                // Mask 0x13 keeps bits 0, 1 and 4, so the second argument is false only when bits
                // 1 and 4 are set and bit 0 is clear. Example: flags 18 gives 18 and 19 = 18,
                // which is false; flags 4 gives 0, which is true. The result of O decides whether
                // the content runs.
                if (composer.O(flags and 1, (flags and 0x13) != 18)) {
                    // Only bits 1 to 3 (mask 0xe) are forwarded, so bits 0 and 4 are dropped. With
                    // flags 4 the content receives 4, and with flags 22 it receives 6.
                    content.invoke(composer, flags and 0xe)
                } else {
                    // Runs in place of the content when O returns false.
                    composer.R()
                }
            }
            // Indexes other than 0 ignore p1 and pass the raw changed value on, without the
            // widening done for index 0.
            1 -> buttonText("Continue with email", composer, changed)
            2 -> buttonText("Continue as guest", composer, changed)
            3 -> buttonText("Save", composer, changed)
            4 -> buttonText("Cancel", composer, changed)
            5 -> buttonText("Done", composer, changed)
            // The icon lambda is inlined into buttonIconText, so c9.b_2.b() is called only when
            // that helper reaches its drawing branch.
            6 -> buttonIconText("Rename space", composer, changed) { c9.b_2.b() }
            7 -> buttonText("Cancel", composer, changed)
            8 -> buttonIconText("Reply", composer, changed) { w8.e0_2.j() }
            9 -> buttonText("Use color", composer, changed)
            10 -> buttonText("Cancel", composer, changed)
            11 -> scanQrCodeButton(composer, changed)
            12 -> closeButton(composer, changed)
            // Index 13 and lockScreenSetupButton at index 28 take their icon from the same
            // l0_2.b() call.
            13 -> buttonIconText("Privacy policy", composer, changed) { l0_2.b() }
            14 -> faqAndSupportButton(composer, changed)
            15 -> buttonIconText("Delete account\u2026", composer, changed) { h0_2.b() }
            16 -> createFirstDoodleButton(composer, changed)
            17 -> buttonText("Delete permanently", composer, changed)
            18 -> buttonText("Cancel", composer, changed)
            19 -> buttonText("Use Google or email instead", composer, changed)
            20 -> buttonText("Email me a sign-in link", composer, changed)
            21 -> buttonText("Save", composer, changed)
            22 -> buttonText("Cancel", composer, changed)
            23 -> shareButton(composer, changed)
            24 -> cancelButton(composer, changed)
            25 -> closeButton(composer, changed)
            26 -> scanQrCodeButton(composer, changed)
            27 -> addHomeWidgetButton(composer, changed)
            // Any index not listed above, including negative values and 29 or more, falls through
            // to the live-wallpaper button.
            28 -> lockScreenSetupButton(composer, changed)
            else -> liveWallpaperButton(composer, changed)
        }
        return Unit
    }

    /**
     * Builds the Rounded.Wallpaper icon once and keeps it in f7_2.a. The other icon methods below
     * follow the same sequence: a builder, one or more fills and paths, then a store into a static
     * field.
     */
    private fun liveWallpaperButton(composer: e0_2, changed: Int) {
        buttonIconText("Use as live wallpaper", composer, changed) {
            // The icon is built once and cached.
            var icon = f7_2.a
            if (icon == null) {
                // The builder gets the icon name, four 24f sizes and fixed trailing values. Every
                // icon built in this class passes the same trailing values except the boolean.
                val builder = b2.f_2("Rounded.Wallpaper", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                // One fill built from v1.r_2.b serves the whole path.
                val fill = v1.n0_2(v1.r_2.b)
                val path = b2.h_2(0)
                // Each call appends to path in the order made, so reordering or editing a call
                // changes the finished outline.
                path.i(4.0f, 5.0f)
                path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                path.f(5.0f)
                path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.k(-0.45f, -1.0f, -1.0f, -1.0f)
                path.g(4.0f, 2.0f)
                path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.m(6.0f)
                path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.k(1.0f, -0.45f, 1.0f, -1.0f)
                path.g(4.0f, 5.0f)
                path.b()
                path.i(9.61f, 13.49f)
                path.h(-2.96f, 3.7f)
                path.d(-0.26f, 0.33f, -0.03f, 0.81f, 0.39f, 0.81f)
                path.g(17.0f, 18.0f)
                path.d(0.41f, 0.0f, 0.65f, -0.47f, 0.4f, -0.8f)
                path.h(-2.0f, -2.67f)
                path.d(-0.2f, -0.27f, -0.6f, -0.27f, -0.8f, 0.0f)
                path.h(-1.63f, 2.18f)
                path.h(-2.58f, -3.22f)
                path.d(-0.2f, -0.25f, -0.58f, -0.25f, -0.78f, 0.0f)
                path.b()
                path.i(17.0f, 8.5f)
                path.d(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                path.j(14.0f, 7.67f, 14.0f, 8.5f)
                path.k(0.67f, 1.5f, 1.5f, 1.5f)
                path.j(17.0f, 9.33f, 17.0f, 8.5f)
                path.b()
                path.i(20.0f, 2.0f)
                path.f(-6.0f)
                path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.k(0.45f, 1.0f, 1.0f, 1.0f)
                path.f(5.0f)
                path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.m(5.0f)
                path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.k(1.0f, -0.45f, 1.0f, -1.0f)
                path.g(22.0f, 4.0f)
                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.b()
                path.i(20.0f, 19.0f)
                path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                path.f(-5.0f)
                path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.k(0.45f, 1.0f, 1.0f, 1.0f)
                path.f(6.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.m(-6.0f)
                path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.k(-1.0f, 0.45f, -1.0f, 1.0f)
                path.m(5.0f)
                path.b()
                path.i(3.0f, 13.0f)
                path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.m(6.0f)
                path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.f(6.0f)
                path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.k(-0.45f, -1.0f, -1.0f, -1.0f)
                path.g(5.0f, 20.0f)
                path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                path.m(-5.0f)
                path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.b()
                // The recorded path (path.b) is added to the builder with its fill before
                // builder.b() is called.
                b2.f_2.a(builder, path.b, fill)
                icon = builder.b()
                // Once this is stored, the null check above fails on later calls and the whole
                // build is skipped.
                f7_2.a = icon
            }
            // This is the lambda's value, which buttonIconText passes to u0_2.b.
            icon
        }
    }

    private fun faqAndSupportButton(composer: e0_2, changed: Int) {
        buttonIconText("FAQ and support", composer, changed) {
            // The icon is built once and cached.
            var icon = r_2.a
            if (icon == null) {
                // This is the only builder in the class that passes true for the boolean argument,
                // and it is also the only name with the AutoMirrored prefix.
                val builder = b2.f_2("AutoMirrored.Rounded.HelpOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fill = v1.n0_2(v1.r_2.b)
                val path = b2.h_2(0)
                path.i(12.0f, 2.0f)
                path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.k(4.48f, 10.0f, 10.0f, 10.0f)
                path.k(10.0f, -4.48f, 10.0f, -10.0f)
                path.j(17.52f, 2.0f, 12.0f, 2.0f)
                path.b()
                path.i(12.0f, 20.0f)
                path.d(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                path.k(3.59f, -8.0f, 8.0f, -8.0f)
                path.k(8.0f, 3.59f, 8.0f, 8.0f)
                path.k(-3.59f, 8.0f, -8.0f, 8.0f)
                path.b()
                path.i(11.0f, 16.0f)
                path.f(2.0f)
                path.m(2.0f)
                path.f(-2.0f)
                path.b()
                path.i(12.61f, 6.04f)
                path.d(-2.06f, -0.3f, -3.88f, 0.97f, -4.43f, 2.79f)
                path.d(-0.18f, 0.58f, 0.26f, 1.17f, 0.87f, 1.17f)
                path.f(0.2f)
                path.d(0.41f, 0.0f, 0.74f, -0.29f, 0.88f, -0.67f)
                path.d(0.32f, -0.89f, 1.27f, -1.5f, 2.3f, -1.28f)
                path.d(0.95f, 0.2f, 1.65f, 1.13f, 1.57f, 2.1f)
                path.d(-0.1f, 1.34f, -1.62f, 1.63f, -2.45f, 2.88f)
                path.d(0.0f, 0.01f, -0.01f, 0.01f, -0.01f, 0.02f)
                path.d(-0.01f, 0.02f, -0.02f, 0.03f, -0.03f, 0.05f)
                path.d(-0.09f, 0.15f, -0.18f, 0.32f, -0.25f, 0.5f)
                path.d(-0.01f, 0.03f, -0.03f, 0.05f, -0.04f, 0.08f)
                path.d(-0.01f, 0.02f, -0.01f, 0.04f, -0.02f, 0.07f)
                path.d(-0.12f, 0.34f, -0.2f, 0.75f, -0.2f, 1.25f)
                path.f(2.0f)
                path.d(0.0f, -0.42f, 0.11f, -0.77f, 0.28f, -1.07f)
                path.d(0.02f, -0.03f, 0.03f, -0.06f, 0.05f, -0.09f)
                path.d(0.08f, -0.14f, 0.18f, -0.27f, 0.28f, -0.39f)
                path.d(0.01f, -0.01f, 0.02f, -0.03f, 0.03f, -0.04f)
                path.d(0.1f, -0.12f, 0.21f, -0.23f, 0.33f, -0.34f)
                path.d(0.96f, -0.91f, 2.26f, -1.65f, 1.99f, -3.56f)
                path.d(-0.24f, -1.74f, -1.61f, -3.21f, -3.35f, -3.47f)
                path.b()
                b2.f_2.a(builder, path.b, fill)
                icon = builder.b()
                // Cached in r_2.a so the path is recorded only on the first call.
                r_2.a = icon
            }
            icon
        }
    }

    /**
     * Builds the icon from four separate paths, each with its own fill made from the same v1.r_2.b
     * value, and caches the result in c0_2.a.
     */
    private fun createFirstDoodleButton(composer: e0_2, changed: Int) {
        buttonIconText("Create your first doodle", composer, changed) {
            // The icon is built once and cached.
            var icon = c0_2.a
            if (icon == null) {
                val builder = b2.f_2("Rounded.AutoFixHigh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val black = v1.r_2.b
                val fill1 = v1.n0_2(black)
                val path1 = b2.h_2(0)
                path1.i(20.45f, 6.0f)
                path1.h(0.49f, -1.06f)
                path1.g(22.0f, 4.45f)
                path1.d(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f)
                path1.h(-1.06f, -0.49f)
                path1.g(20.45f, 2.0f)
                path1.d(-0.18f, -0.39f, -0.73f, -0.39f, -0.91f, 0.0f)
                path1.h(-0.49f, 1.06f)
                path1.g(18.0f, 3.55f)
                path1.d(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f)
                path1.h(1.06f, 0.49f)
                path1.g(19.55f, 6.0f)
                path1.c(19.72f, 6.39f, 20.28f, 6.39f, 20.45f, 6.0f)
                path1.b()
                // Each sub-path is added to the builder as soon as it is finished, in the order
                // path1 to path4.
                b2.f_2.a(builder, path1.b, fill1)
                val fill2 = v1.n0_2(black)
                val path2 = b2.h_2(0)
                path2.i(8.95f, 6.0f)
                path2.h(0.49f, -1.06f)
                path2.h(1.06f, -0.49f)
                path2.d(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f)
                path2.g(9.44f, 3.06f)
                path2.g(8.95f, 2.0f)
                path2.c(8.78f, 1.61f, 8.22f, 1.61f, 8.05f, 2.0f)
                path2.g(7.56f, 3.06f)
                path2.g(6.5f, 3.55f)
                path2.d(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f)
                path2.h(1.06f, 0.49f)
                path2.g(8.05f, 6.0f)
                path2.c(8.22f, 6.39f, 8.78f, 6.39f, 8.95f, 6.0f)
                path2.b()
                b2.f_2.a(builder, path2.b, fill2)
                val fill3 = v1.n0_2(black)
                val path3 = b2.h_2(0)
                path3.i(19.55f, 13.5f)
                path3.h(-0.49f, 1.06f)
                path3.g(18.0f, 15.05f)
                path3.d(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f)
                path3.h(1.06f, 0.49f)
                path3.h(0.49f, 1.06f)
                path3.d(0.18f, 0.39f, 0.73f, 0.39f, 0.91f, 0.0f)
                path3.h(0.49f, -1.06f)
                path3.g(22.0f, 15.95f)
                path3.d(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f)
                path3.h(-1.06f, -0.49f)
                path3.h(-0.49f, -1.06f)
                path3.c(20.28f, 13.11f, 19.72f, 13.11f, 19.55f, 13.5f)
                path3.b()
                b2.f_2.a(builder, path3.b, fill3)
                val fill4 = v1.n0_2(black)
                val path4 = b2.h_2(0)
                path4.i(17.71f, 9.12f)
                path4.h(-2.83f, -2.83f)
                path4.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                path4.g(2.29f, 17.46f)
                path4.d(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                path4.h(2.83f, 2.83f)
                path4.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                path4.h(11.17f, -11.17f)
                path4.c(18.1f, 10.15f, 18.1f, 9.51f, 17.71f, 9.12f)
                path4.b()
                // This second outline stays in path4, so it goes into the builder under the same
                // fill4 entry as the first.
                path4.i(14.21f, 11.21f)
                path4.h(-1.41f, -1.41f)
                path4.h(1.38f, -1.38f)
                path4.h(1.41f, 1.41f)
                path4.g(14.21f, 11.21f)
                path4.b()
                b2.f_2.a(builder, path4.b, fill4)
                icon = builder.b()
                // Cached so the four paths are recorded only once.
                c0_2.a = icon
            }
            icon
        }
    }

    /**
     * Indexes 12 and 25 both route here, and both produce a text-only "Close" label.
     */
    private fun closeButton(composer: e0_2, changed: Int) {
        buttonText("Close", composer, changed)
    }

    /**
     * Reached from indexes 11 and 26, with the icon taken from a7_2.b().
     */
    private fun scanQrCodeButton(composer: e0_2, changed: Int) {
        buttonIconText("Scan QR code", composer, changed) { a7_2.b() }
    }

    /**
     * Used by index 28. It shares the icon source l0_2.b() with the privacy-policy entry.
     */
    private fun lockScreenSetupButton(composer: e0_2, changed: Int) {
        buttonIconText("Lock-screen setup", composer, changed) { l0_2.b() }
    }

    /**
     * Only index 24 routes here. The other "Cancel" indexes call buttonText directly and get the
     * same output.
     */
    private fun cancelButton(composer: e0_2, changed: Int) {
        buttonText("Cancel", composer, changed)
    }

    /**
     * Builds the Rounded.AddBox icon on first use and caches it in z_2.a.
     */
    private fun addHomeWidgetButton(composer: e0_2, changed: Int) {
        buttonIconText("Add home-screen widget", composer, changed) {
            // The icon is built once and cached.
            var icon = z_2.a
            if (icon == null) {
                val builder = b2.f_2("Rounded.AddBox", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = v1.n0_2(v1.r_2.b)
                val path = b2.h_2(0)
                path.i(19.0f, 3.0f)
                path.g(5.0f, 3.0f)
                path.d(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.m(14.0f)
                path.d(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.f(14.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.g(21.0f, 5.0f)
                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.b()
                path.i(16.0f, 13.0f)
                path.f(-3.0f)
                path.m(3.0f)
                path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                path.m(-3.0f)
                path.g(8.0f, 13.0f)
                path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                path.k(0.45f, -1.0f, 1.0f, -1.0f)
                path.f(3.0f)
                path.g(11.0f, 8.0f)
                path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                path.k(1.0f, 0.45f, 1.0f, 1.0f)
                path.m(3.0f)
                path.f(3.0f)
                path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.k(-0.45f, 1.0f, -1.0f, 1.0f)
                path.b()
                b2.f_2.a(builder, path.b, fill)
                icon = builder.b()
                // Later calls read this field and skip the build.
                z_2.a = icon
            }
            icon
        }
    }

    /**
     * Builds the Rounded.Share icon on first use and caches it in d7_2.a.
     */
    private fun shareButton(composer: e0_2, changed: Int) {
        buttonIconText("Share", composer, changed) {
            // The icon is built once and cached.
            var icon = d7_2.a
            if (icon == null) {
                val builder = b2.f_2("Rounded.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = v1.n0_2(v1.r_2.b)
                val path = b2.h_2(0)
                path.i(18.0f, 16.08f)
                path.d(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                path.g(8.91f, 12.7f)
                path.d(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                path.k(-0.04f, -0.47f, -0.09f, -0.7f)
                path.h(7.05f, -4.11f)
                path.d(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                path.d(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                path.k(-1.34f, -3.0f, -3.0f, -3.0f)
                path.k(-3.0f, 1.34f, -3.0f, 3.0f)
                path.d(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                path.g(8.04f, 9.81f)
                path.c(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                path.d(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                path.k(1.34f, 3.0f, 3.0f, 3.0f)
                path.d(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                path.h(7.12f, 4.16f)
                path.d(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                path.d(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                path.k(2.92f, -1.31f, 2.92f, -2.92f)
                path.k(-1.31f, -2.92f, -2.92f, -2.92f)
                path.b()
                b2.f_2.a(builder, path.b, fill)
                icon = builder.b()
                // Later calls read this field and skip the build.
                d7_2.a = icon
            }
            icon
        }
    }

    // Shows only a label; skips when the composer reports nothing changed.
    private fun buttonText(text: String, composer: e0_2, changed: Int) {
        // Mask 0x11 keeps bits 0 and 4, so the second argument to O is false only when bit 4 is
        // set and bit 0 is clear. Example: changed 16 gives false, while changed 17 and changed 0
        // both give true.
        if (composer.O(changed and 1, (changed and 0x11) != 16)) {
            // Only the label and the composer vary between calls. The other arguments are the same
            // fixed values that buttonIconText passes.
            x4_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        } else {
            composer.R()
        }
    }

    // Shows an icon, an 8-unit spacer and a label; the icon is only fetched when the content runs.
    private inline fun buttonIconText(text: String, composer: e0_2, changed: Int, icon: () -> b2.g_2) {
        // This is the same test as in buttonText, so both helpers treat a given changed value
        // alike.
        if (composer.O(changed and 1, (changed and 0x11) != 16)) {
            // icon() runs here, so a cached icon is built on the first call that reaches this
            // branch, and before the spacer and label.
            u0_2.b(icon(), null, null, 0L, composer, 48, 12)
            // Called between the icon and the label, so the spacer sits between those two calls.
            z.b_2.e(z.i1_2.j(m_2.a, 8), composer)
            // This is the same label call as in buttonText, made after the icon and spacer.
            x4_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        } else {
            // Runs instead of all three calls, so icon() is never evaluated on this path.
            composer.R()
        }
    }
}
