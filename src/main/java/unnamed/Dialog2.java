package unnamed;

public class Dialog2 extends com.bravotix.layout.ScreenTransition {}
