/*
 * Declares an AdAdapter subclass with no members of its own.
 */
package unnamed;

class EmptyAdapter extends AdAdapter {

}
