package com.dravitor.gruzer.gaugelibrary;

/**
 * Resource class for gauge library
 *
 */
public final class R {

    private R() {
    }

    public static final class string {
        /**
         * Application name resource ID.
         */
        public static final int app_name = 0x7f12001d;

        private string() {
        }
    }
}
