package unnamed;

class PlaceholderSubclass extends PlaceholderBase {
}
