/*
 * Runs per-offer checks for a CrossInfo against the device and an AdRuleStore: whether the offer's
 * package is missing, and how its stored counts compare with zero. Each check logs and returns
 * true when its condition holds, and returns false otherwise.
 */
package unnamed;

import android.content.Context;

import com.landetro.fission.Decryptor;

public class AdRuleChecker {

    private AdRuleStore rules;

    public AdRuleChecker(AdRuleStore rules) {
        this.rules = rules;
    }

    public boolean canShow(CrossInfo info) {
        return false;
    }

    public boolean checkPackageInstalled(Context context, CrossInfo info) {
        if (!PackageChecker.isInstalled(context, info.getPackageName())) {
            Logger.log( Decryptor.decode(""), Decryptor.decode( ""));
            return true;
        }

        return false;
    }

    public boolean checkHasBalance(CrossInfo info) {
        // True only when the show count is above zero; zero or a negative count gives false.
        if (rules.getShowCount(info.getId()) > 0) {
            Logger.log( Decryptor.decode(""), Decryptor.decode( ""));
            return true;
        }

        return false;
    }

    public boolean checkLimitReached(CrossInfo info) {
        // Zero or a negative remaining count counts as reached.
        if (rules.getRemainingCount(info.getId()) <= 0) {
            Logger.log( Decryptor.decode(""), Decryptor.decode( ""));
            return true;
        }

        return false;
    }
}
