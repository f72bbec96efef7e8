// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served. Permissions already held are
// reported at once; the others are asked through the Activity's real permission request, made by a headless
// support Fragment whose onRequestPermissionsResult emits the answers. Every screen here is a FragmentActivity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    // One Permission per name: the held ones first, then the answers to the request, in the order asked.
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Permission> held = new ArrayList<>();
            List<String> asked = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    held.add(new Permission(p, true, false));
                } else {
                    asked.add(p);
                }
            }
            if (asked.isEmpty()) {
                return Observable.fromIterable(held);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragment.setRetainInstance(true);
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.answers = ReplaySubject.create();
            fragment.requestPermissions(asked.toArray(new String[0]), 42);
            return Observable.fromIterable(held).concatWith(fragment.answers.take(asked.size()));
        });
    }

    public static class RequestFragment extends Fragment {
        ReplaySubject<Permission> answers;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
        }
    }
}
