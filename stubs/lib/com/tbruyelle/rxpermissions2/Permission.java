// Stand-in for RxPermissions' Permission (tbruyelle/RxPermissions): the answer for the permissions asked.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
