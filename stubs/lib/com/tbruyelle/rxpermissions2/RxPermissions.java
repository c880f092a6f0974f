// Stand-in for RxPermissions (tbruyelle/RxPermissions): checkSelfPermission, else requestPermissions through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One Permission, granted only if every permission is granted. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // With no permissions this emits one granted Permission, while RxPermissions throws
        // IllegalArgumentException.
        return Observable.create(emitter -> {
            Context context = activity != null ? activity : fragment.requireContext();
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), true));
                emitter.onComplete();
                return;
            }
            FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (headless == null) {
                headless = new RxPermissionsFragment();
                manager.beginTransaction().add(headless, TAG).commitNow();
            }
            headless.emitter = emitter;
            headless.names = TextUtils.join(", ", permissions);
            // Asks again for every permission, granted ones too, unlike RxPermissions, which
            // requests only those not yet granted.
            headless.requestPermissions(permissions, 42);
        });
    }

    public static class RxPermissionsFragment extends Fragment {
        ObservableEmitter<Permission> emitter;
        String names;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (emitter == null) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(new Permission(names, granted));
            emitter.onComplete();
            emitter = null;
        }
    }
}
