// Stand-in for Apollo's ApolloBinder (lsxiao/Apollo): what bind() returns.
package com.lorsalix.apollo.core.contract;

public interface ApolloBinder {
    void unbind();
}
