package unnamed;

public interface PageMarker {
}
