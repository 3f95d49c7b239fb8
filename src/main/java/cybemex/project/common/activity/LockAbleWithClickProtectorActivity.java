/*
 * Base activity that routes clicks through a ClickProtector, which forwards them to the abstract
 * onClickWithProtector, with a 1500 ms time intercept.
 */
package cybemex.project.common.activity;

import android.view.View;

import com.mirezo.ClickProtector;

public abstract class LockAbleWithClickProtectorActivity extends LockAbleActivity {

    public LockAbleWithClickProtectorActivity() {
        // Field initializers run before this body, so mClickProtector already exists here.
        mClickProtector.addIntercept(new ClickProtector.ClickTimeIntercept(1500));
    }

    private final ClickProtector mClickProtector = new ClickProtector() {
        @Override
        public void onClickWithProtector(View v) {
            LockAbleWithClickProtectorActivity.this.onClickWithProtector(v);
        }
    };

    public abstract void onClickWithProtector(View view);

}
