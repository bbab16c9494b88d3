/*
 * Every value sits in the private preferences file fission. Each setter commits its own edit in
 * the background with apply, and unset numbers read as 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * What the share feature keeps on the device: the player's share id, the counts and the balance of
 * the last server answer, the icon state and whether the invite success page is still to show.
 */
public class FissionDataStore {
    private final SharedPreferences prefs;

    public FissionDataStore(Context context) {
        prefs = context.getSharedPreferences("fission", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        String id = prefs.getString("userId", null);
        // The first call makes a random UUID and saves it, so later calls return the same id, even
        // before the write reaches the disk.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("userId", id).apply();
        }
        return id;
    }

    public boolean isSuccessPending() {
        return prefs.getBoolean("successPending", false);
    }

    public void setSuccessPending(boolean pending) {
        prefs.edit().putBoolean("successPending", pending).apply();
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }

    public void setCount(int count) {
        prefs.edit().putInt("count", count).apply();
    }

    public double getTotal() {
        // The stored float is widened to double on return.
        return prefs.getFloat("total", 0f);
    }

    public void setTotal(double total) {
        // Doubles are narrowed to float for storage, so 0.1 reads back as about 0.10000000149, and
        // precision beyond about seven digits is lost.
        prefs.edit().putFloat("total", (float) total).apply();
    }

    public double getBalance() {
        return prefs.getFloat("balance", 0f);
    }

    public void setBalance(double balance) {
        prefs.edit().putFloat("balance", (float) balance).apply();
    }

    public float getAmount() {
        return prefs.getFloat("amount", 0f);
    }

    public void setAmount(float amount) {
        prefs.edit().putFloat("amount", amount).apply();
    }

    public int getIconStatus() {
        return prefs.getInt("iconStatus", 0);
    }

    public void setIconStatus(int status) {
        prefs.edit().putInt("iconStatus", status).apply();
    }
}
