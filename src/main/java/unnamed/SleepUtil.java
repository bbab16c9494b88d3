/*
 * Sleeps the current thread. On interruption it restores the interrupt flag, and it ignores any
 * other throwable.
 */
package unnamed;

public class SleepUtil {
	public static void sleep(long millis){
		try {
			Thread.currentThread();
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Throwable t) {
			// ignores
		}
	}
}
