/*
 * Malaysia region with currency symbol RM, matching user code MY in any letter case.
 */
package unnamed;

public class MalaysiaRegion extends ClientInfo {

    MalaysiaRegion() {
        super("马来西亚林吉特", "RM", 4f, 3, CurrencyLocale.STANDARD);
    }

    boolean isCode(String userCode) {
        return "MY".equalsIgnoreCase(userCode);
    }
}
