package unnamed;

public class SharedPrefsFactory extends PrefsFactory {
}
