package com.brilevia.luluxx;

public class ActionQueue extends LanguageManager {
}
