/*
 * Immutable pair of a language code and a follow-system flag, both set once by the constructor.
 */
package com.brilevia.luluxx;

public class LanguageInfo {
    private final String code;
    private final boolean followSystem;

    public LanguageInfo(String code, boolean followSystem) {
        this.code = code;
        this.followSystem = followSystem;
    }

    public String getCode() {
        return code;
    }

    public boolean isFollowSystem() {
        return followSystem;
    }
}
