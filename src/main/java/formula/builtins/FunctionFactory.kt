/*
 * Turns a numeric kind into a builder of formula expression nodes: invoke takes the argument list
 * and returns a new node object wrapping those arguments. Each kind from 1 to 28 selects one of
 * three node classes, BinaryFunction, UnaryFunction or ListFunction, together with a kindTag that
 * numbers the kinds sharing that class in ascending kind order. Kind 0 throws, and every other
 * value builds a TernaryFunction. Before building, every branch except kinds 0 and 17 passes the
 * argument count to compat.ArityChecker.reportArity when it differs from the expected count. The
 * only per-instance state is the immutable kind, so one instance can be invoked any number of
 * times.
 */
package formula.builtins

import app.ui.ListFunction
import kotlin.jvm.functions.Function1
import operators.BinaryFunction
import operators.UnaryFunction

// Builds the built-in formula function selected by `kind` from its argument functions.
class FunctionFactory(@JvmField val kind: Int) : Function1<List<Any?>, Any?> {
    /**
     * Because the class implements Function1<List<Any?>, Any?>, an instance can be passed wherever
     * a (List<Any?>) -> Any? is expected. The result depends on kind alone. Each call constructs a
     * fresh node, so two calls with the same list give distinct objects, and nothing in this
     * method writes to args.
     */
    override fun invoke(args: List<Any?>): Any? {
        // The kindTag is not the kind; it counts separately within each node class. For example,
        // kind 10 is the sixth kind that yields a BinaryFunction (after 1, 3, 5, 7 and 8), so it
        // gets kindTag 6. Kind 9 is the fourth kind that yields a UnaryFunction, so it gets
        // kindTag 4.
        return when (kind) {
            // Kind 0 builds nothing: any invocation, including one through PLACEHOLDER, ends in
            // NotImplementedError whatever args holds.
            0 -> throw NotImplementedError("An operation is not implemented.")
            // Kind 1 is the first binary kind, so it takes kindTag 1.
            1 -> {
                // Nothing after this call depends on its result. If reportArity returns, a list
                // with fewer than two entries fails at the indexing below with
                // IndexOutOfBoundsException, and entries past the second are ignored.
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                // Arguments are taken by position, so args[0] becomes left and args[1] becomes
                // right; swapping them in the caller swaps the operands.
                val arg0 = args[0]
                val arg1 = args[1]
                // Because generic type arguments are erased, this cast checks only that the entry
                // is a Function1 at run time. A null or non-function entry makes it throw here,
                // while a function expecting other parameter types passes and can fail only when
                // it is later called.
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 1,
                )
            }
            // Kind 2 is the first single-argument kind, so its UnaryFunction gets kindTag 1. The
            // unary tags run from 1 to 10 over kinds 2, 4, 6, 9, 16, 24, 25, 26, 27 and 28.
            2 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                // Only the first entry is read, so if reportArity returns for a longer list, the
                // extra entries are dropped.
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 1,
                )
            }
            // Kind 3 is the second binary kind, hence kindTag 2. The binary tags run from 1 to 15
            // over kinds 1, 3, 5, 7, 8, 10, 13, 14, 15 and 18 through 23.
            3 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 2,
                )
            }
            // Kind 4 is the second unary kind, so it gets kindTag 2, one above kind 2.
            4 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 2,
                )
            }
            5 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 3,
                )
            }
            6 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 3,
                )
            }
            7 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 4,
                )
            }
            // Each tag is written out as a literal rather than computed from kind. Adding or
            // reordering kinds therefore leaves existing tags unchanged unless they are edited by
            // hand; here kinds 7 and 8 sit next to each other with tags 4 and 5.
            8 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 5,
                )
            }
            // Kind 9 returns to the unary class with kindTag 4, one above kind 6's tag 3.
            9 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 4,
                )
            }
            10 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 6,
                )
            }
            // Kinds 11 and 12 also expect exactly two arguments but cast nothing. The whole args
            // list goes into a ListFunction, so its entries are not checked to be functions here,
            // and if reportArity returns, any extra entries stay in the list.
            11 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                // ListFunction tags follow their own sequence: 4 here, 5 for kind 12 and 6 for
                // kind 17. The unnamed false comes after the two named arguments in their own
                // positions, so it fills ListFunction's third parameter.
                ListFunction(
                    kindTag = 4,
                    list = args,
                    false,
                )
            }
            12 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                ListFunction(
                    kindTag = 5,
                    list = args,
                    false,
                )
            }
            // Kind 13 resumes the binary sequence at kindTag 7, after kind 10's tag 6.
            13 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 7,
                )
            }
            14 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 8,
                )
            }
            15 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 9,
                )
            }
            // Kind 16 is the fifth unary kind, so it gets kindTag 5, after kind 9's tag 4.
            16 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 5,
                )
            }
            // Kind 17 has no arity check at all, so a list of any size, including an empty one,
            // reaches ListFunction unchanged.
            17 -> {
                val arg0 = args
                val tag = FunctionDefaults.defaultValue
                // Unlike kinds 11 and 12, this call gives no third argument, so ListFunction's own
                // default for that parameter applies instead of false.
                ListFunction(
                    kindTag = 6,
                    list = arg0,
                )
            }
            // Kinds 18 to 23 are six consecutive binary kinds with tags 10 to 15 in the same
            // order, so each tag equals the kind minus 8 (here 18 minus 8 gives 10).
            18 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 10,
                )
            }
            19 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 11,
                )
            }
            20 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 12,
                )
            }
            21 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 13,
                )
            }
            22 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 14,
                )
            }
            23 -> {
                if (args.size != 2) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 2 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                val arg1 = args[1]
                BinaryFunction(
                    left = arg0 as Function1<Any?, Any?>,
                    right = arg1 as Function1<Any?, Any?>,
                    kindTag = 15,
                )
            }
            // Kinds 24 to 28 are consecutive unary kinds with tags 6 to 10, so each tag equals the
            // kind minus 18 (here 24 minus 18 gives 6).
            24 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 6,
                )
            }
            25 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 7,
                )
            }
            26 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 8,
                )
            }
            27 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 9,
                )
            }
            28 -> {
                if (args.size != 1) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 1 params, but %d were given.",
                        args.size,
                    )
                }
                val arg0 = args[0]
                UnaryFunction(
                    inner = arg0 as Function1<Any?, Any?>,
                    kindTag = 10,
                )
            }
            else -> {
                // The else branch takes every kind not listed, meaning negative values and
                // anything from 29 up, and expects three arguments. A mistyped kind therefore
                // yields a TernaryFunction, or an arity report, rather than a missing-branch
                // error.
                if (args.size != 3) {
                    compat.ArityChecker.reportArity(
                        "Function should have exactly 3 params, but %d were given.",
                        args.size,
                    )
                }
                // The three entries are bound by position to the parameters named value,
                // valueIfTrue and valueIfFalse, in that order; each goes through the same erased
                // Function1 cast as the other branches.
                val arg0 = args[0]
                val arg1 = args[1]
                val arg2 = args[2]
                // TernaryFunction is the only class built with kindTag 0; the binary and unary
                // tags start at 1 and the list tags start at 4.
                TernaryFunction(
                    value = arg0 as Function1<Any?, Any?>,
                    valueIfTrue = arg1 as Function1<Any?, Any?>,
                    valueIfFalse = arg2 as Function1<Any?, Any?>,
                    kindTag = 0,
                )
            }
        }
    }

    companion object {
        @JvmField val PLACEHOLDER = FunctionFactory(kind = 0)
    }
}
