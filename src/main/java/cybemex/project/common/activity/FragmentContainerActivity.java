/*
 * Hosts any fragment named by its fully qualified class name in an extra. onCreate finishes the
 * screen when the name is empty, or when the class cannot be loaded, cast or built through a
 * public no-argument constructor. The fragment is added to the root container only on a fresh
 * start; after recreation the fragment manager restores the old one and the new instance is
 * discarded.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;

public class FragmentContainerActivity extends SafeActivity {

    private static final String CLAZZ_DATA = "clazzData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        String clazzData = getIntent().getStringExtra(CLAZZ_DATA);
        if (TextUtils.isEmpty(clazzData)) {
            finish();
            return;
        }
        Fragment fragment = getFragmentInstance(clazzData);
        if (fragment == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        }
    }

    private Fragment getFragmentInstance(String clazzPath) {
        Fragment fragment = null;
        try {
            // Any failure here, such as an unknown name or a class that is not a Fragment, is
            // printed and gives null.
            Class<?> clazz = Class.forName(clazzPath);
            fragment = (Fragment) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public static void Launch(Context context, String fragmentClazz) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(CLAZZ_DATA, fragmentClazz);
        context.startActivity(intent);
    }

    public static void Launch(Context context, String fragmentClazz, Bundle data) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        // The bundle goes in first, so a clazzData key inside it is overwritten by fragmentClazz.
        intent.putExtras(data);
        intent.putExtra(CLAZZ_DATA, fragmentClazz);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }
}
