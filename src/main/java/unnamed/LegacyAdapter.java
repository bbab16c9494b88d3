/*
 * Package-private subclass of AdapterBase declaring no members of its own.
 */
package unnamed;

class LegacyAdapter extends AdapterBase {
}
