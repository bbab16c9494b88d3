/*
 * Only Ok and LoginOk count as success. isFail, isRejected and needsTip each return the exact
 * opposite, so every other constant, including No and Invalid, is a failure.
 */
package unnamed;

/**
 * The answer of a game action that may be refused; the text of a refusal is looked up by its name.
 */
public enum LottoResult {
    Ok, No, Invalid, LoginOk, NoNetworkTime, notGold, notProps, notTask,
    LackSpinCountMax, LackSpinCountMaxDay, LackFlopableCount, LottoUndone, LottoHasBeenSet;

    public boolean isSuccess() {
        return this == Ok || this == LoginOk;
    }

    public boolean isFail() {
        return !isSuccess();
    }

    public boolean isRejected() {
        return !isSuccess();
    }

    public boolean needsTip() {
        return !isSuccess();
    }
}
