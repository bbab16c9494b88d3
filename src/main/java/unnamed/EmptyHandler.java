package unnamed;

public final class EmptyHandler {

    public static void handle(Message msg) {

    }
}
