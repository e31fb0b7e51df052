/*
 * Keeps a URL's text, host and port. When e8.a gives port -1, it fills in 80 for http and 443 for
 * https. Equality and hashing use the URL text only.
 */
package url;

public final class ParsedUrl {

    public final String url;

    public final String host;

    public final int port;

    @Override
    public final String toString() {
        return this.url;
    }

    public ParsedUrl(e8.a url) {
        String scheme = url.b;
        this.host = url.c;
        int port = url.d;
        // The scheme match is exact and case-sensitive. For example, https with -1 becomes 443,
        // while HTTP or ftp with -1 stays -1.
        if (port == -1) {
            if (scheme.equals("http")) {
                port = 80;
            } else {
                port = scheme.equals("https") ? 443 : -1;
            }
        }
        this.port = port;
        this.url = url.toString();
    }

    /**
     * Returns 0 to 15 for a hex digit in either case and -1 otherwise: 'a' - 'W' is 97 - 87 = 10,
     * and 'A' - '7' is 65 - 55 = 10.
     */
    public static int hexDigitValue(char digit) {
        if (digit >= '0' && digit <= '9') {
            return digit - '0';
        }
        if (digit >= 'a' && digit <= 'f') {
            return digit - 'W';
        }
        if (digit < 'A' || digit > 'F') {
            return -1;
        }
        return digit - '7';
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ParsedUrl) && ((ParsedUrl) other).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }
}
