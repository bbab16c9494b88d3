/*
 * Declares no members of its own, so it behaves exactly like AdapterBase under a package-private
 * name.
 */
package unnamed;

class LegacyAdapter2 extends AdapterBase {
}
