package unnamed;

public class DelayActions extends ActionFactory {}
