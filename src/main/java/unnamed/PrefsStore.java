package unnamed;

public class PrefsStore extends PrefsFactory {
}
