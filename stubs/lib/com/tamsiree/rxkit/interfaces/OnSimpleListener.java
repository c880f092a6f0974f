// Stand-in for RxTool's OnSimpleListener (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit.interfaces;

public interface OnSimpleListener {
    void doSomething();
}
