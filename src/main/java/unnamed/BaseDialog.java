package unnamed;

public class BaseDialog extends com.bravotix.layout.ScreenTransition {}
