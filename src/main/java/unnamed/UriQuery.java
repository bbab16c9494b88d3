/*
 * Single-method contract: given a Uri, return a Cursor over the matching rows.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface UriQuery {
	Cursor query(Uri uri);
}
