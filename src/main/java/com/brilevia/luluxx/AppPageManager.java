package com.brilevia.luluxx;

public class AppPageManager {
}
