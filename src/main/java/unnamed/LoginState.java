/*
 * Plain mutable record of the host-reported login state, filled field by field by its callers.
 * Until set, each field holds Java's default of false, zero or null. toString lists every field
 * for logging and prints null strings as "null".
 */
package unnamed;

/**
 * The player's state as the host reports it: sign-in, audit mode, the real-money and prize
 * switches and the play-time limit.
 */
public class LoginState {
    public boolean auditOk;
    public boolean auditMode;
    public boolean realMoney;
    public boolean hasOpen;
    public int moneyIndex;
    public int kind;
    public int playSeconds;
    public String userId;
    public String nickname;

    @Override
    public String toString() {
        return "LoginState{auditOk=" + auditOk + ", auditMode=" + auditMode + ", realMoney=" + realMoney
                + ", hasOpen=" + hasOpen + ", moneyIndex=" + moneyIndex + ", kind=" + kind
                + ", playSeconds=" + playSeconds + ", userId=" + userId + ", nickname=" + nickname + "}";
    }
}
