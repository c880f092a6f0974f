// Stand-in for Apollo's ApolloBinderImpl (lsxiao/Apollo): holds the subscriptions of one bound object.
package com.lorsalix.apollo.core.entity;

import com.lorsalix.apollo.core.contract.ApolloBinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ApolloBinderImpl implements ApolloBinder {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public ApolloBinderImpl(Object bindObject) {
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void unbind() {
        mDisposables.dispose();
    }
}
