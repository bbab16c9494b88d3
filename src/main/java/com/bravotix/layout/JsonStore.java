package com.bravotix.layout;

public class JsonStore {
}
