// Stand-in for the app store's billing, which can't be had here: nothing is bought, every purchase
// is refused, and only a test's own call to setBought marks a product bought.
package store;

import java.util.HashSet;
import java.util.Set;

public final class AppStoreBilling {
    private static final Set<String> bought = new HashSet<>();

    private AppStoreBilling() {
    }

    public static boolean isBought(String product) {
        return bought.contains(product);
    }

    /** Starts the purchase of product; the store refuses it, so this answers false. */
    public static boolean purchase(String product) {
        return false;
    }

    /** For tests alone. */
    public static void setBought(String product, boolean isBought) {
        if (isBought) {
            bought.add(product);
        } else {
            bought.remove(product);
        }
    }
}
