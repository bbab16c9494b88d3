/*
 * Holds an owner, fixed kind and mode values, and an index; setIndex keeps only its index
 * argument, and process has an empty body.
 */
package com.bravotix.layout;

class OrderedAction {
    final ActionOwner owner;
    final int kind,mode;
    int index;
    
    OrderedAction(ActionOwner o,int kind,int mode){owner=o;this.kind=kind;this.mode=mode;}

    void setIndex(UiActor actor,UiActor newParent,int index,boolean adjusted){
        this.index =index;
    }

    void process(Storyboard story){

    }
}
