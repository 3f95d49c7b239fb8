/*
 * Holds two process-wide mutable feature flags, both true by default, exposed through static
 * getters.
 */
package cybemex.project;

public class FunctionConfig {

    public static boolean NeedNotice = true;
    public static boolean NeedWhatsApp = true;

    @Deprecated
    public static boolean needNotice() {
        return NeedNotice;
    }

    public static boolean needWhatsApp() {
        return NeedWhatsApp;
    }
}
