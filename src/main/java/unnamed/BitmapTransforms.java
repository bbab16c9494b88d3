package unnamed;

public class BitmapTransforms extends TransformationUtils {
}
