/*
 * Wraps a Locale, comparing and hashing it by its BCP 47 language tag, which also serves as its
 * text form.
 */
package app.locale

import java.util.Locale

class LocaleHolder(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other !is LocaleHolder) return false
        if (this === other) return true
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
