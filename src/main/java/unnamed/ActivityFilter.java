/*
 * Decides for each activity whether it is excluded and whether it is allowed.
 */
package unnamed;

import android.app.Activity;

public interface ActivityFilter {
	boolean isExcluded(Activity activity);

	boolean isAllowed(Activity activity);
}
