package app.doodle

/** Dispatches IME actions to the user callbacks, then the focus system. */
class KeyboardActionHandler(val softwareKeyboardController: p2.h2_2?) {
	/**
	 * Both lateinit fields must be set before runImeAction, or it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var keyboardActions: KeyboardActions

	lateinit var focusManager: t1.l_2

	fun runImeAction(imeAction: Int): Boolean {
		// 7 is Done, 2 to 6 the other actions, 0 and 1 None and Default.
		val callback = when (imeAction) {
                    7 -> keyboardActions.doneAction
                    // Actions 2 to 6 never find a callback here and always fall through to the
                    // defaults below.
                    2, 3, 4, 5, 6 -> {
                        keyboardActions
                        null
                    }
                    0, 1 -> null
                    else -> throw IllegalStateException("invalid ImeAction")
		}

		// If none of the registered callbacks are consuming the event, apply
		// default behavior to move focus or close the keyboard.
		if (callback != null) {
                    // Using a registered callback is considered to consume the event.
                    callback.invoke(this)
                    return true
		}
		// 6 and 5 call h with 1 and 2 and count as consumed. Values 0 to 4 return false.
		return when (imeAction) {
                    6 -> {
                        (focusManager as t1.o_2).h(1, true)
                        true
                    }
                    5 -> {
                        (focusManager as t1.o_2).h(2, true)
                        true
                    }
                    7 -> {
                        val controller = softwareKeyboardController
                        if (controller != null) {
                            (controller as p2.m1_2).a()
                            true
                        } else {
                            // With no controller, Done is reported as not consumed.
                            false
                        }
                    }
                    else -> false
		}
	}
}
