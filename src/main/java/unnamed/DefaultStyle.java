package unnamed;

class DefaultStyle extends BaseStyle {
}
