package unnamed;

public class Bundle2 {
}
