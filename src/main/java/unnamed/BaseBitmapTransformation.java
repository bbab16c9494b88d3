package unnamed;

public abstract class BaseBitmapTransformation extends BitmapTransformation {
}
