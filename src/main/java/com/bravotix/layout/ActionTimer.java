package com.bravotix.layout;

import unnamed.Scheduler;

public class ActionTimer extends Scheduler {
}
