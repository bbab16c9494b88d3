package com.brilevia.luluxx;

public class MainPage {
}
